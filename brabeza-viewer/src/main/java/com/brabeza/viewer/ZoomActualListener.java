/*
 * Hands each action event, together with the RibbonPanel given at construction, to the static
 * RibbonPanel.dispatchRadioZoom.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomActualListener implements ActionListener {
    final RibbonPanel target;

    ZoomActualListener(RibbonPanel ribbonPanel) {
        target = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchRadioZoom(target, e);
    }
}
