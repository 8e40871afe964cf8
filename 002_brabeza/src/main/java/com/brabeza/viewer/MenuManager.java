package com.brabeza.viewer;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The frame's menu bar (the ribbon frame keeps it hidden and uses its items). Skeleton: the File menu and
 * back/forward work; the view and table items exist for SPVFrame to enable and disable, without commands yet.
 */
public class MenuManager {
    private static final int RECENT_FILES = 4;

    JMenuItem exportItem, printItem, writeItem, backItem, forwardItem, hideDetailsItem;
    JMenuItem filterItem = new JMenuItem(), clearFilterItem = new JMenuItem(), zoomItem = new JMenuItem();
    JMenuItem detailItem = new JMenuItem(), nextDetailItem = new JMenuItem(), previousDetailItem = new JMenuItem();
    JMenuItem columnsItem = new JMenuItem(), sortItem = new JMenuItem(), groupItem = new JMenuItem();
    JMenuItem tableFormatItem = new JMenuItem();

    // The ribbon's File drop-down runs these.
    JMenuItem openMenuItem, saveMenuItem, printMenuItem, reportMenuItem, exportMenuItem;
    JMenuItem[] recentFileItems = new JMenuItem[RECENT_FILES];

    boolean toggleMode = false;

    private SPVFrame frame;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private int viewType = 0;

    public JMenuBar createMenuBar(SPVFrame frame) {
        this.frame = frame;
        menuBar = new JMenuBar();
        fileMenu = new JMenu("File");
        openMenuItem = fileMenu.add(frame.createOpenAction());
        writeItem = fileMenu.add(new ResetAction(frame, "Save As...", null));
        saveMenuItem = writeItem;
        printItem = fileMenu.add(new JMenuItem("Print..."));
        printItem.addActionListener(e -> frame.showProperties());
        printMenuItem = printItem;
        reportMenuItem = fileMenu.add(frame.printAction);
        exportItem = fileMenu.add(frame.openAction);
        exportMenuItem = exportItem;
        fileMenu.addSeparator();
        JMenuItem exit = fileMenu.add(new JMenuItem("Exit"));
        exit.addActionListener(e -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        menuBar.add(fileMenu);

        JMenu viewMenu = new JMenu("View");
        backItem = viewMenu.add(new JMenuItem("Back"));
        backItem.addActionListener(e -> SPVFrame.applyState(StateManager.back()));
        forwardItem = viewMenu.add(new JMenuItem("Forward"));
        forwardItem.addActionListener(e -> SPVFrame.applyState(StateManager.forward()));
        hideDetailsItem = viewMenu.add(new JMenuItem("Hide Details"));
        hideDetailsItem.addActionListener(e -> SPVFrame.hideBottomComponent());
        menuBar.add(viewMenu);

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

    // Called before a side button shows its view; the menus keep no state to reset yet.
    public void reset() {
    }

    public void refresh() {
    }
}
