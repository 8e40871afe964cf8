package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The print window's print button: keeps the page setup, then prints the view. */
class PrintDocumentListener implements ActionListener {
    final Loader owner;

    PrintDocumentListener(Loader owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Commits the page setup first, so printing runs only after it is kept.
        owner.pageSetup.commit();
        owner.printable.printDocument();
    }
}
