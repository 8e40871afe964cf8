package com.brabeza.viewer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/**
 * The frame's menu bar (the ribbon frame keeps it hidden and runs its items): file, edit (copy, select all,
 * find), view (back/forward, zoom, details pane, link mode), the task table's tree and export, and help.
 */
public class MenuManager {
    /**
     * Number of recent-file slots at the end of the File menu.
     */
    private static final int RECENT_FILES = 4;

    JMenuItem networkViewItem, printItem, writeItem, backItem, forwardItem, hideDetailsItem;
    JMenuItem copyItem, selectAllItem, zoomItem;
    JMenuItem detailItem, nextDetailItem, previousDetailItem;
    JMenuItem expandAllItem, collapseAllItem, groupItem, tableFormatItem;

    // The ribbon's File drop-down runs these.
    JMenuItem openMenuItem, saveMenuItem, printMenuItem, reportMenuItem, networkViewMenuItem;
    JMenuItem[] recentFileItems = new JMenuItem[RECENT_FILES];

    // The ribbon runs these items (and backItem, forwardItem, networkViewItem): search, link-mode radios,
    // details pane, options and the help drop-down (null items are not offered).
    JMenuItem searchItem, findItem, findNextItem, optionsItem;
    JRadioButtonMenuItem zoomFitButton, zoomActualButton;
    JMenuItem openLinkItem, exitButton, activeButton, firstAction, openAction, infoItem;
    JTextField searchText = new JTextField();

    boolean toggleMode = false;

    private SPVFrame frame;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private int viewType = 0;

    private JMenu tableMenu;

    /** The details submenu of the task table's popup (offered while the details pane is shown). */
    public JMenu getTableMenu() {
        if (tableMenu == null) {
            tableMenu = new JMenu(Messages.getMessage(""));
            tableMenu.add(detailItem.getAction());
            tableMenu.add(nextDetailItem.getAction());
            tableMenu.add(previousDetailItem.getAction());
            tableMenu.add(hideDetailsItem.getAction());
        }
        return tableMenu;
    }

    /**
     * The items are assigned as the menus are built. Accessors such as getTableMenu and
     * runNextDetail depend on these fields, so they must not run before this method.
     */
    public JMenuBar createMenuBar(SPVFrame frame) {
        this.frame = frame;
        menuBar = new JMenuBar();
        fileMenu = new JMenu(Messages.getMessage(""));
        openMenuItem = fileMenu.add(frame.createOpenAction());
        writeItem = fileMenu.add(new ResetAction(frame, Messages.getMessage(""), null));
        // Save and write are the same menu item, kept under both names for the ribbon.
        saveMenuItem = writeItem;
        printItem = fileMenu.add(new FrameCommand(Messages.getMessage(""), frame::printCurrentView));
        printMenuItem = printItem;
        reportMenuItem = fileMenu.add(frame.reportAction);
        networkViewItem = fileMenu.add(frame.networkAction);
        networkViewMenuItem = networkViewItem;
        optionsItem = fileMenu.add(new FrameCommand(Messages.getMessage(""), () -> {
            // views read the options when they paint, so repaint them all after OK
            if (OptionsDialog.open(frame) && OptionsDialog.result == 1) {
                frame.repaint();
            }
        }));
        fileMenu.addSeparator();
        JMenuItem exit = fileMenu.add(new JMenuItem(Messages.getMessage("")));
        // Sends WINDOW_CLOSING instead of exiting, so the frame's own close handling runs for both
        // the menu and the window button.
        exit.addActionListener(e -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        menuBar.add(fileMenu);

        JMenu editMenu = new JMenu(Messages.getMessage(""));
        copyItem = editMenu.add(new FrameCommand(Messages.getMessage(""), () -> ((CopyableView) SPVFrame.currentState.getView()).copySelection()));
        selectAllItem = editMenu.add(new FrameCommand(Messages.getMessage(""), () -> ((CopyableView) SPVFrame.currentState.getView()).selectAll()));
        editMenu.addSeparator();
        findItem = editMenu.add(new FrameCommand(Messages.getMessage(""), this::find));
        findNextItem = editMenu.add(new FrameCommand(Messages.getMessage(""), () -> SPVFrame.showText(searchText.getText())));
        // the ribbon's search field: its text (searchText) is searched, the hits shown as the results view
        searchItem = new JMenuItem(new FrameCommand(Messages.getMessage(""), () -> SPVFrame.search(searchText.getText())));
        menuBar.add(editMenu);

        JMenu viewMenu = new JMenu(Messages.getMessage(""));
        backItem = viewMenu.add(new FrameCommand(Messages.getMessage(""), () -> SPVFrame.applyState(StateManager.back())));
        forwardItem = viewMenu.add(new FrameCommand(Messages.getMessage(""), () -> SPVFrame.applyState(StateManager.forward())));
        viewMenu.addSeparator();
        // levels 0..4 of the time scale: PageView.setMode(true) goes down a level, as ZoomableView.zoom(true)
        JMenu zoomMenu = new JMenu(Messages.getMessage(""));
        zoomMenu.add(new FrameCommand(Messages.getMessage(""), () -> ((PageView) SPVFrame.currentState.getView()).setMode(false)));
        zoomMenu.add(new FrameCommand(Messages.getMessage(""), () -> ((PageView) SPVFrame.currentState.getView()).setMode(true)));
        zoomMenu.add(new PageViewAction(frame)).setText(Messages.getMessage(""));
        zoomItem = viewMenu.add(zoomMenu);
        viewMenu.addSeparator();
        detailItem = viewMenu.add(new ViewAction(frame, Messages.getMessage("")));
        nextDetailItem = viewMenu.add(new ForwardAction(Messages.getMessage("")));
        previousDetailItem = viewMenu.add(new MenuAction(Messages.getMessage("")));
        hideDetailsItem = viewMenu.add(new IconAction(frame, Messages.getMessage(""), null));
        viewMenu.addSeparator();
        // Link mode: a click in the details tables follows the link (see SPVFrame.isAltToggled).
        zoomFitButton = new JRadioButtonMenuItem(new ToggleAction(frame, Messages.getMessage(""), null));
        zoomActualButton = new JRadioButtonMenuItem(new ApplyAction(frame, Messages.getMessage(""), null));
        ButtonGroup linkMode = new ButtonGroup();
        linkMode.add(zoomFitButton);
        linkMode.add(zoomActualButton);
        // Link mode starts on the first radio. The group keeps exactly one of the two selected.
        zoomFitButton.setSelected(true);
        viewMenu.add(zoomFitButton);
        viewMenu.add(zoomActualButton);
        menuBar.add(viewMenu);

        JMenu taskMenu = new JMenu(Messages.getMessage(""));
        expandAllItem = taskMenu.add(new FrameCommand(Messages.getMessage(""), () -> expandAll(true)));
        collapseAllItem = taskMenu.add(new FrameCommand(Messages.getMessage(""), () -> expandAll(false)));
        taskMenu.addSeparator();
        groupItem = taskMenu.add(new FrameCommand(Messages.getMessage(""), () -> SPVFrame.getActiveTab().exportTo(0)));
        tableFormatItem = taskMenu.add(new FrameCommand(Messages.getMessage(""), () -> SPVFrame.getActiveTab().exportTo(1)));
        menuBar.add(taskMenu);

        JMenu helpMenu = new JMenu(Messages.getMessage(""));
        openLinkItem = helpMenu.add(new OpenLinkAction(frame));
        openLinkItem.setText(Messages.getMessage(""));
        if (!UiUtils.isKeyReadable()) {
            // The item is offered only when UiUtils.isKeyReadable() is false; otherwise exitButton
            // stays null.
            exitButton = helpMenu.add(new FrameCommand(Messages.getMessage(""), () -> SaveDialogs.confirmAction(1)));
        }
        infoItem = helpMenu.add(new InfoAction(frame));
        infoItem.setText(Messages.getMessage(""));
        menuBar.add(helpMenu);

        // Back and forward start disabled until navigation is enabled and StateManager has
        // history. Hide details stays off until the details pane is shown.
        setNavigationEnabled(false);
        hideDetailsItem.setEnabled(false);
        refreshRecentFiles();
        return menuBar;
    }

    public void setNavigationEnabled(boolean enabled) {
        // Each button is enabled only when navigation is allowed and StateManager can move in that
        // direction.
        backItem.setEnabled(enabled && StateManager.canGoBack());
        forwardItem.setEnabled(enabled && StateManager.canGoForward());
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** Lists the recent files at the end of the File menu, newest first. */
    public void refreshRecentFiles() {
        // The previous entries are removed first; otherwise each refresh would append another set.
        for (JMenuItem item : recentFileItems) {
            if (item != null) {
                fileMenu.remove(item);
            }
        }
        Vector<String> files = UserOptions.recentFiles().getFiles();
        // At most RECENT_FILES entries are shown, and unused slots become null. Each label is the
        // position and the file name, e.g. the path /p/plan.mpp in slot 0 reads "1 plan.mpp". The
        // full path goes in the tooltip.
        for (int i = 0; i < RECENT_FILES; i++) {
            recentFileItems[i] = null;
            if (i < files.size()) {
                String path = files.get(i);
                AbstractAction open = new OpenPathAction(frame, (i + 1) + " " + new File(path).getName(), null, path);
                recentFileItems[i] = fileMenu.add(open);
                recentFileItems[i].setToolTipText(path);
            }
        }
    }

    public void refreshMenus() {
        menuBar.revalidate();
        menuBar.repaint();
    }

    /** Enables or disables every menu (off while printing). */
    public void setEnabled(boolean enabled) {
        // Toggles only the top-level menus; their items keep their own enabled state.
        for (Component menu : menuBar.getComponents()) {
            menu.setEnabled(enabled);
        }
    }

    /** Expands or collapses every summary row of the task table (as the ribbon's show/hide all buttons). */
    static void expandAll(boolean expand) {
        FilterPanel tab = SPVFrame.getActiveTab();
        if (expand) {
            tab.getRowModel().expandAll();
        } else {
            tab.getRowModel().collapseAll();
        }
        // The row model is changed first, then the table is told its rows changed, so it re-reads
        // the new row count before the refresh.
        tab.getRowModel().fireTableDataChanged();
        tab.refresh(true);
    }

    /** Asks for the text to find, then finds its next row in the current table. */
    private void find() {
        String text = JOptionPane.showInputDialog(frame, Messages.getMessage(""), searchText.getText());
        // A null result means the dialog was cancelled, and the previous search text is kept.
        if (text != null) {
            searchText.setText(text);
            SPVFrame.showText(text);
        }
    }

    // The ribbon's details-pane buttons: previous detail, next detail, hide details.
    public void runPreviousDetail(ActionEvent e) {
        // These run the menu items' own actions, so the ribbon buttons behave exactly like the
        // menu.
        previousDetailItem.getAction().actionPerformed(e);
    }

    public void runNextDetail(ActionEvent e) {
        nextDetailItem.getAction().actionPerformed(e);
    }

    public void runHideDetails(ActionEvent e) {
        hideDetailsItem.getAction().actionPerformed(e);
    }

    // Called before a side button shows its view; the menus keep no state to reset yet.
    public void reset() {
    }

    public void refresh() {
    }

    /** A menu command that runs one method of the frame. */
    private static class FrameCommand extends AbstractAction {
        private final Runnable command;

        FrameCommand(String name, Runnable command) {
            super(name);
            this.command = command;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            command.run();
        }
    }
}
