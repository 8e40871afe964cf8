/*
 * Passes each action event, with the RibbonPanel captured at construction, to the static
 * RibbonPanel.dispatchToggleDatePopup.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomDropListener implements ActionListener {
    final RibbonPanel target;

    ZoomDropListener(RibbonPanel ribbonPanel) {
        target = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchToggleDatePopup(target, e);
    }
}
