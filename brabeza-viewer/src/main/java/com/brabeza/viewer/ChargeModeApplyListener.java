/*
 * Forwards every action event to ChargeModePanel.apply for the panel given at construction; the
 * event itself is not read.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChargeModeApplyListener implements ActionListener {
    final ChargeModePanel owner;

    ChargeModeApplyListener(ChargeModePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ChargeModePanel.apply(owner);
    }
}
