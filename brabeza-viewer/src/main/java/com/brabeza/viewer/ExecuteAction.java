/*
 * A named Swing action that confirms the given SelectionDialog by passing it to
 * SelectionDialog.confirmDialog.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExecuteAction extends AbstractAction {
    final SelectionDialog owner;

    ExecuteAction(SelectionDialog selectionDialog, String s) {
        super(s);
        owner = selectionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog.confirmDialog(owner);
    }
}
