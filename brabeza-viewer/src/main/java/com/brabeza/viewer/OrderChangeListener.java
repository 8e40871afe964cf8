package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Rebuilds the example dates when the date order changes. */
class OrderChangeListener implements ActionListener {
    final OptionsDialog owner;

    OrderChangeListener(OptionsDialog owner) {
        this.owner = owner;
    }

    /**
     * Ignores the event and its owner, because refreshDateCombo is static on OptionsDialog.
     */
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDateCombo();
    }
}
