/*
 * Forwards each action event to RibbonBar.dispatchForwardAction together with the owning bar,
 * which carries out the action.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RedoButtonListener implements ActionListener {
    final RibbonBar owner;

    RedoButtonListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchForwardAction(owner, e);
    }
}
