package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows a GradientButton pressed while the mouse button is down on it. */
class ButtonMouseAdapter extends MouseAdapter {
    final GradientButton button;

    ButtonMouseAdapter(GradientButton button) {
        this.button = button;
    }

    /**
     * Only press and release are handled. Clicks, drags and exits keep MouseAdapter's empty
     * defaults.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        GradientButton.handleMousePressed(button, e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        GradientButton.handleMouseReleased(button, e);
    }
}
