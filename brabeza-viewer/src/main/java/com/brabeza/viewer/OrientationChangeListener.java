package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Page setup landscape/portrait radios (OrientationListener is the timeline toolbar's interface).
 */
class OrientationChangeListener implements ActionListener {
    final PageSetupPanel owner;

    OrientationChangeListener(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both radios share this listener, and the panel tells them apart by the event's action
        // command.
        PageSetupPanel.orientationChanged(owner, e);
    }
}
