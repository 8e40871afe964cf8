package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TraySourceListener implements ActionListener {
    final PageSetupPanel owner;

    TraySourceListener(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setPaperSource((String) owner.trayCombo.getSelectedItem());
        SPVFrame.printWindow.refresh();
    }
}
