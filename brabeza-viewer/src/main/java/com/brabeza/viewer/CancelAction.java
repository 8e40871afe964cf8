/*
 * Hands every trigger to SelectionDialog.cancelDialog for the dialog given at construction; the
 * name becomes the action's label.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
    final SelectionDialog owner;

    CancelAction(SelectionDialog selectionDialog, String name) {
        super(name);
        owner = selectionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog.cancelDialog(owner);
    }
}
