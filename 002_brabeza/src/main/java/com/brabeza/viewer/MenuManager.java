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
 * The frame's menu bar (the ribbon frame keeps it hidden and runs its items). File, find, back/forward,
 * details pane, link mode and help work; the filter, zoom and table items exist for SPVFrame to enable
 * and disable, without commands yet.
 */
public class MenuManager {
    private static final int RECENT_FILES = 4;

    JMenuItem exportItem, printItem, writeItem, backItem, forwardItem, hideDetailsItem;
    JMenuItem filterItem = new JMenuItem(), clearFilterItem = new JMenuItem(), zoomItem = new JMenuItem();
    JMenuItem detailItem, nextDetailItem, previousDetailItem;
    JMenuItem columnsItem = new JMenuItem(), sortItem = new JMenuItem(), groupItem = new JMenuItem();
    JMenuItem tableFormatItem = new JMenuItem();

    // The ribbon's File drop-down runs these.
    JMenuItem openMenuItem, saveMenuItem, printMenuItem, reportMenuItem, exportMenuItem;
    JMenuItem[] recentFileItems = new JMenuItem[RECENT_FILES];

    // The ribbon runs these items: back/forward/export quick buttons, search, link-mode radios,
    // details pane, options and the help drop-down (null items are not offered).
    JMenuItem project, editAction, filePath, timer, previousPageButton, searchNextButton, toolBarButton;
    JRadioButtonMenuItem zoomFitButton, zoomActualButton;
    JMenuItem refreshButton, exitButton, activeButton, firstAction, openAction, saveAction;
    JTextField fileLoaded = new JTextField();

    boolean toggleMode = false;

    private SPVFrame frame;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private int viewType = 0;

    private JMenu tableMenu;

    /** The Table submenu of the task table's popup: the column, sort, group and format items. */
    public JMenu getTableMenu() {
        if (tableMenu == null) {
            tableMenu = new JMenu("Table");
            tableMenu.add(columnsItem);
            tableMenu.add(sortItem);
            tableMenu.add(groupItem);
            tableMenu.add(tableFormatItem);
        }
        return tableMenu;
    }

    public JMenuBar createMenuBar(SPVFrame frame) {
        this.frame = frame;
        menuBar = new JMenuBar();
        fileMenu = new JMenu("File");
        openMenuItem = fileMenu.add(frame.createOpenAction());
        writeItem = fileMenu.add(new ResetAction(frame, "Save As...", null));
        saveMenuItem = writeItem;
        printItem = fileMenu.add(new FrameCommand("Print...", frame::showProperties));
        printMenuItem = printItem;
        reportMenuItem = fileMenu.add(frame.printAction);
        exportItem = fileMenu.add(frame.openAction);
        exportMenuItem = exportItem;
        filePath = exportItem;
        toolBarButton = fileMenu.add(new FrameCommand("Options...", () -> OptionsDialog.open(frame)));
        fileMenu.addSeparator();
        JMenuItem exit = fileMenu.add(new JMenuItem("Exit"));
        exit.addActionListener(e -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        menuBar.add(fileMenu);

        JMenu editMenu = new JMenu("Edit");
        previousPageButton = editMenu.add(new FrameCommand("Find...", this::find));
        searchNextButton = editMenu.add(new FrameCommand("Find Next", () -> SPVFrame.showText(fileLoaded.getText())));
        timer = searchNextButton;
        menuBar.add(editMenu);

        JMenu viewMenu = new JMenu("View");
        backItem = viewMenu.add(new FrameCommand("Back", () -> SPVFrame.applyState(StateManager.back())));
        project = backItem;
        forwardItem = viewMenu.add(new FrameCommand("Forward", () -> SPVFrame.applyState(StateManager.forward())));
        editAction = forwardItem;
        viewMenu.addSeparator();
        detailItem = viewMenu.add(new ViewAction(frame, "Details"));
        nextDetailItem = viewMenu.add(new ForwardAction("Next Detail"));
        previousDetailItem = viewMenu.add(new MenuAction("Previous Detail"));
        hideDetailsItem = viewMenu.add(new IconAction(frame, "Hide Details", null));
        viewMenu.addSeparator();
        // Link mode: a click in the details tables follows the link (see SPVFrame.isAltToggled).
        zoomFitButton = new JRadioButtonMenuItem(new ToggleAction(frame, "Select Links", null));
        zoomActualButton = new JRadioButtonMenuItem(new ApplyAction(frame, "Follow Links", null));
        ButtonGroup linkMode = new ButtonGroup();
        linkMode.add(zoomFitButton);
        linkMode.add(zoomActualButton);
        zoomFitButton.setSelected(true);
        viewMenu.add(zoomFitButton);
        viewMenu.add(zoomActualButton);
        menuBar.add(viewMenu);

        JMenu helpMenu = new JMenu("Help");
        refreshButton = helpMenu.add(new OpenLinkAction(frame));
        if (!UiUtils.isKeyReadable()) {
            exitButton = helpMenu.add(new FrameCommand("Enter Key...", () -> SaveDialogs.confirmAction(1)));
        }
        saveAction = helpMenu.add(new InfoAction(frame));
        menuBar.add(helpMenu);

        setNavigationEnabled(false);
        hideDetailsItem.setEnabled(false);
        refreshRecentFiles();
        return menuBar;
    }

    public void setNavigationEnabled(boolean enabled) {
        backItem.setEnabled(enabled && StateManager.canGoBack());
        forwardItem.setEnabled(enabled && StateManager.canGoForward());
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** Lists the recent files at the end of the File menu, newest first. */
    public void refreshRecentFiles() {
        for (JMenuItem item : recentFileItems) {
            if (item != null) {
                fileMenu.remove(item);
            }
        }
        Vector<String> files = Settings2.recentFiles().getFiles();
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

    public void updateRecentFiles() {
        refreshRecentFiles();
    }

    public void refreshMenus() {
        menuBar.revalidate();
        menuBar.repaint();
    }

    /** Enables or disables every menu (off while printing). */
    public void setEnabled(boolean enabled) {
        for (Component menu : menuBar.getComponents()) {
            menu.setEnabled(enabled);
        }
    }

    /** Asks for the text to find, then finds its next row in the current table. */
    private void find() {
        String text = JOptionPane.showInputDialog(frame, "Find:", fileLoaded.getText());
        if (text != null) {
            fileLoaded.setText(text);
            SPVFrame.showText(text);
        }
    }

    // The ribbon's details-pane buttons: previous detail, next detail, hide details.
    public void handleRibbonAction(ActionEvent e) {
        previousDetailItem.getAction().actionPerformed(e);
    }

    public void handleRibbonCommand(ActionEvent e) {
        nextDetailItem.getAction().actionPerformed(e);
    }

    public void handleRibbonEvent(ActionEvent e) {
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
