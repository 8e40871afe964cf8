/*
 * Passes every action, with its ribbon panel and the event, to
 * RibbonPanel.dispatchToggleStatusPopup; it holds no state of its own.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorDropListener implements ActionListener {
    final RibbonPanel target;

    ColorDropListener(RibbonPanel ribbonPanel) {
        target = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchToggleStatusPopup(target, e);
    }
}
