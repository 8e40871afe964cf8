/*
 * Copies the rotate check box into the page setup's print settings, then refreshes the shared
 * print window.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RotateListener implements ActionListener {
    final PageSetupPanel owner;

    RotateListener(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setRotationAllowed(owner.rotateCheckBox.isSelected());
        SPVFrame.printWindow.refresh();
    }
}
