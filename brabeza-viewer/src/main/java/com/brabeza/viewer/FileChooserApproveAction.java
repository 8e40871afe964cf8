/*
 * Handles a file chooser's action event. For the matching command it takes the selected file's
 * absolute path, lets the owner's frame resolve it and stores the result in the shared
 * SPVFrame.pendingPath. If resolution yields null, the owner runs later on the Swing event thread.
 * In every other case the pending path ends as an empty string.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

//--------------------------EVENT LISTENERS--------------------
class FileChooserApproveAction extends AbstractAction {
    final ExternalFilePrompt owner;

    /**
     * @param owner ExternalFilePrompt
     */
    FileChooserApproveAction(ExternalFilePrompt owner) {
        this.owner = owner;
    }

    /**
     * Takes the path of the file selected in the chooser and lets the owner
     * process it; any other command clears the pending file path.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // getActionCommand must not return null here, because equals is called on it.
        if (e.getActionCommand().equals(command)) {
            SPVFrame.pendingPath = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
            // resolveFilePath may replace the path; a null result triggers the invokeLater below,
            // which queues the owner's run method on the event dispatch thread.
            SPVFrame.pendingPath = owner.frame.resolveFilePath(SPVFrame.pendingPath);
            if (SPVFrame.pendingPath == null)
                javax.swing.SwingUtilities.invokeLater(owner);
            // When Messages.selector is zero the resolved value is kept; otherwise control falls
            // through and the pending path is cleared.
            if (Messages.selector == 0)
                return;
        }
        SPVFrame.pendingPath = "";
    }

    /**
     * Computed once at class load, so each event compares against the same interned string.
     */
    private static final String command = decode("");

    // XOR-decodes a string constant
    private static String decode(String s) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so indexes
        // 0, 5, 10 share a key, and applying the method twice restores the input; interning lets
        // the result match other equal literals by reference.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
