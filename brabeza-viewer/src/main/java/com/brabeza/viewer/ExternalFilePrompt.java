package com.brabeza.viewer;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks for the resource pool file when it is not where the project says; the answer goes to
 * SPVFrame.pendingPath through FileChooserApproveAction ("" when cancelled).
 */
class ExternalFilePrompt implements Runnable {
    final SPVFrame frame;

    ExternalFilePrompt(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        JFileChooser chooser = new JFileChooser();
        // Standalone mode decides which file types the chooser lists.
        chooser.setFileFilter(SPVFrame.standaloneMode ? new StandaloneFileFilter() : new ViewerFileFilter());
        // Preselects the file name the project records, so the user only has to find its folder.
        chooser.setSelectedFile(new File(SPVFrame.project.getSubProjectFileName()));
        chooser.addActionListener(new FileChooserApproveAction(this));
        // Closing the dialog sends no action event: the load thread must not wait for ever.
        if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION && SPVFrame.pendingPath == null) {
            SPVFrame.pendingPath = "";
        }
    }
}
