/*
 * Forwards each action event from the shared static unitCombo to ChargeModePanel.select, passing
 * the stored owner panel and the combo's selected index at that moment.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectListener implements ActionListener {
    ComboSelectListener(ChargeModePanel controller) {
        owner = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ChargeModePanel.select(owner, ChargeModePanel.unitCombo.getSelectedIndex());
    }

    final ChargeModePanel owner;

}
