/*
 * Listens to the page setup choices. When the zoom radio is selected it calls zoomChanged, and
 * otherwise fitValueChanged. When PageSetupPanel.legacyMode is set, the zoom case goes on to run
 * fitValueChanged as well.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements ActionListener {
    final PageSetupPanel panel;

    SelectionActionListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.zoomRadio.isSelected()) {
            PageSetupPanel.zoomChanged(panel);
            if (!PageSetupPanel.legacyMode)
                return;
        }
        PageSetupPanel.fitValueChanged(panel);
    }
}
