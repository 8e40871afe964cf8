/*
 * Reports each slider change to PageSetupPanel.zoomChanged for the panel given at construction;
 * the ChangeEvent itself is not passed on.
 */
package com.brabeza.viewer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomSliderListener implements ChangeListener {
    final PageSetupPanel owner;

    ZoomSliderListener(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        PageSetupPanel.zoomChanged(owner);
    }
}
