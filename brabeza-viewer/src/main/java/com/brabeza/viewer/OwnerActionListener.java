/*
 * Forwards each action event, with the RibbonPanel it was built for, to the static
 * RibbonPanel.dispatchButtonClicks, which does all the handling.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
    final RibbonPanel owner;

    OwnerActionListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonPanel.dispatchButtonClicks(owner, event);
    }
}
