/*
 * On each action, reads the current selection from the Options singleton and opens a new
 * SelectionDialog with it, so the dialog always shows the selection at the moment of the click.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ExportListener implements ActionListener {
    ExportListener(OrientationToolBar toolBar) {
        owner = toolBar;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final Vector selection = Options.getInstance().getSelection();
        new SelectionDialog().open(selection);
    }

    final OrientationToolBar owner;

}
