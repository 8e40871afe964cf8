package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The dialog's default button: keeps the typed message and closes. */
class NoTutorialListener implements ActionListener {
    final MessageDialog owner;

    NoTutorialListener(MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Requires the shared dialog to exist. The text is kept without rewriting the text area.
        MessageDialog.setMessage(MessageDialog.getTextArea().getText());
        MessageDialog.getInstance().setVisible(false);
    }
}
