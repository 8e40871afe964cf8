package com.brabeza.viewer;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

/**
 * Hands the key presses made anywhere in the frame to the frame's own key listeners
 * (the focused table would otherwise keep them).
 */
class KeyDispatcher implements KeyEventDispatcher {
    /**
     * The frame's own listeners receive every press made inside this frame, whatever component has
     * focus.
     */
    final SPVFrame frame;
    final KeyboardFocusManager manager;

    KeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
        this.frame = frame;
        this.manager = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Presses on the frame itself already reach its listeners, so forwarding them too would
        // run each listener twice.
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getComponent() != frame
                && SwingUtilities.getWindowAncestor(e.getComponent()) == frame) {
            for (KeyListener listener : frame.getKeyListeners()) {
                listener.keyPressed(e);
            }
        }
        // Returning false lets the event go on to the focused component as usual.
        return false;
    }
}
