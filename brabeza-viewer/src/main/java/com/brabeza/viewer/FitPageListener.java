/*
 * Forwards each button action event, together with the owning panel, to
 * RibbonPanel.dispatchButtonClicks, which decides what the click does.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitPageListener implements ActionListener {
    final RibbonPanel owner;

    FitPageListener(RibbonPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchButtonClicks(this.owner, e);
    }
}
