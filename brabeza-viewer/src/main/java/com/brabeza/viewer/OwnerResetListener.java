/*
 * Passes each action event and its RibbonPanel to the static
 * RibbonPanel.dispatchSyncComboSelection, which does all the handling.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerResetListener implements ActionListener {
    final RibbonPanel owner;

    OwnerResetListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonPanel.dispatchSyncComboSelection(owner, event);
    }
}
