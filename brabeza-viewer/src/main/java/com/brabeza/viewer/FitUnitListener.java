/*
 * Forwards each action to PageSetupPanel.fitValueChanged for the owning panel; the event itself is
 * not passed on.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitUnitListener implements ActionListener {
    final PageSetupPanel owner;

    FitUnitListener(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupPanel.fitValueChanged(owner);
    }
}
