/*
 * Forwards a button or menu action to performAction on the table of the ListPanel given at
 * construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionTrigger implements ActionListener {
    final ListPanel target;

    ActionTrigger(ListPanel listPanel) {
        target = listPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        target.table.performAction();
    }
}
