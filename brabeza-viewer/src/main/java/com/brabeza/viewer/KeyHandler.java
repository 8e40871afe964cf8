/*
 * Routes Alt+arrow presses to the Back and Forward items of SPVFrame.menuManager, so the keys obey
 * the menu items' enabled state.
 */
package com.brabeza.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

/**
 * Alt+Left and Alt+Right step back and forward through the shown views.
 */
class KeyHandler extends KeyAdapter {
    final SPVFrame frame;

    KeyHandler(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (!e.isAltDown()) {
            return;
        }
        JMenuItem item = e.getKeyCode() == KeyEvent.VK_LEFT ? SPVFrame.menuManager.backItem
                : e.getKeyCode() == KeyEvent.VK_RIGHT ? SPVFrame.menuManager.forwardItem : null;
        // Other keys give null, and a disabled item is neither clicked nor consumes the event.
        if (item != null && item.isEnabled()) {
            item.doClick();
            e.consume();
        }
    }
}
