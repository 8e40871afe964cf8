/*
 * Forwards the action event unchanged to RibbonPanel.dispatchToggleResourcePopup for the ribbon
 * panel given at construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LayerDropListener implements ActionListener {
    final RibbonPanel target;

    LayerDropListener(RibbonPanel ribbonPanel) {
        target = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchToggleResourcePopup(target, e);
    }
}
