/*
 * Forwards each action event to RibbonPanel.dispatchHideDetails with its owning panel; that
 * method, not this class, decides what the click does.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ribbon btnHideDetails.
 */
class PrintButtonListener implements ActionListener {
    final RibbonPanel owner;

    PrintButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchHideDetails(owner, e);
    }
}
