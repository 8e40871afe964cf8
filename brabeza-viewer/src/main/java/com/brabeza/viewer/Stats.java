package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of a RibbonButton: hover highlight and click to open its popup.
 */
class Stats extends MouseAdapter {
    final RibbonButton button;

    Stats(RibbonButton button) {
        this.button = button;
    }

    /**
     * Each handler passes the event, together with the watched button, to RibbonButton's static
     * hooks.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        RibbonButton.forwardEntered(button, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        RibbonButton.forwardExited(button, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonButton.forwardClicked(button, e);
    }
}
