/*
 * Passes each action event on to RibbonPanel.dispatchToggleLevelPopup for the panel it was made
 * with.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScaleDropListener implements ActionListener {
    final RibbonPanel target;

    ScaleDropListener(RibbonPanel ribbonPanel) {
        target = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchToggleLevelPopup(target, e);
    }
}
