/*
 * Clears the shared MessageDialog's text and hides it, so the dialog is empty the next time it is
 * shown.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogListener implements ActionListener {
    final MessageDialog owner;

    HideDialogListener(MessageDialog messageDialog) {
        owner = messageDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageDialog.setMessage("");
        MessageDialog.getInstance().setVisible(false);
    }
}
