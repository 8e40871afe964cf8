/*
 * Closes a ribbon button's popup window when focus leaves it, unless the pointer is over a ribbon
 * button.
 */
package com.brabeza.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Timer;

import javax.swing.JWindow;

class FocusLostHider extends FocusAdapter {
    final JWindow window;

    final RibbonButton owner;

    FocusLostHider(RibbonButton owner, JWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void focusLost(FocusEvent e) {
        GradientButton.clearPressedState();
        // A hovered ribbon button keeps the popup open and leaves RibbonButton.popup set.
        if (RibbonButton.hoverButton != null)
            return;
        // A PopupCloser for the window runs on a new java.util.Timer, at once and then every 5 ms.
        if (e != null && e.getOppositeComponent() != null)
            new Timer().schedule(new PopupCloser(window), 0, 5);
        else
            new Timer().schedule(new PopupCloser(window), 0, 5);
        RibbonButton.popup = null;
    }
}
