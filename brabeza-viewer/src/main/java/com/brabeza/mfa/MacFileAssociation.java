package com.brabeza.mfa;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the desktop's open-file events (a document opened from the Finder) and passes each path
 * to the registered listeners; the last path is kept for the frame to read at start.
 */
public class MacFileAssociation {
    /**
     * Listeners are called in the order they were added. None can be removed.
     */
    private final List<MacFileOpenListener> listeners = new ArrayList<>();

    private String fileName;

    /**
     * The handler is installed only where the desktop supports APP_OPEN_FILE. Elsewhere no
     * listener is ever called and getFileName stays null.
     */
    public MacFileAssociation() {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(this::openFiles);
        }
    }

    /**
     * Every listener hears each file in turn. fileName ends as the last file of the latest event.
     */
    private void openFiles(OpenFilesEvent event) {
        for (File file : event.getFiles()) {
            fileName = file.getAbsolutePath();
            for (MacFileOpenListener listener : listeners) {
                listener.macFileHasOpened(fileName);
            }
        }
    }

    public void addFileOpenListener(MacFileOpenListener listener) {
        listeners.add(listener);
    }

    public String getFileName() {
        return fileName;
    }
}
