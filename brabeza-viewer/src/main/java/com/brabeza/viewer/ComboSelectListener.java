package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectListener implements ActionListener {
    ComboSelectListener(ChargeModePanel controller) {
        owner = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final int selectedIndex = ChargeModePanel.optionCombo.getSelectedIndex();
        ChargeModePanel.select(owner, selectedIndex);
    }

    final ChargeModePanel owner;

}
