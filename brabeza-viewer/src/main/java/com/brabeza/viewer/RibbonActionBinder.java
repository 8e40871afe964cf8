package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The ribbon frame's handler for the ribbon's view button that runs the frame's secondaryTabAction (the secondary task tab)
 * (RibbonBar.getSecondaryTabButton gives the button).
 */
class RibbonActionBinder implements ActionListener {
    private final JFrameRibbonTest frame;
    private Object button;

    RibbonActionBinder(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    void bind(Object button) {
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Until bind is called, button is null, and an event source is never null, so nothing is
        // forwarded before a button is bound.
        if (event.getSource() == button) {
            frame.secondaryTabAction.actionPerformed(event);
        }
    }
}
