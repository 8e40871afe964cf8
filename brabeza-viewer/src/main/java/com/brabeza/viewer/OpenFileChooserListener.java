/*
 * Handles the Open dialog's approve action: stores the chosen path as the last path, has the owner
 * frame resolve it, then loads it or reopens the dialog.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Opens the file chosen in the Open dialog, or shows the dialog again when the file is refused.
 */
class OpenFileChooserListener implements ActionListener {
    final FileChooserTask task;

    OpenFileChooserListener(FileChooserTask task) {
        this.task = task;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Cancel and other commands do nothing.
        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            return;
        }
        File file = ((JFileChooser) e.getSource()).getSelectedFile();
        UserOptions.getUserSettings().setLastPath(file.getPath());
        SPVFrame.filePath = task.owner.resolveFilePath(file.getAbsolutePath());
        // Null means the path was refused; the dialog reappears after 100 ms via SPVFrame.timer.
        if (SPVFrame.filePath == null) {
            SPVFrame.timer.schedule(new OpenDialogTimerTask(task.owner), 100);
        } else {
            task.owner.loadFileAsync();
        }
    }
}
