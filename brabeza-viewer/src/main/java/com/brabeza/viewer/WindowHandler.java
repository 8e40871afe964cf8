package com.brabeza.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * On closing, keeps the last size and divider position in the settings.
 */
class WindowHandler extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent e) {
        // Runs while the window is closing, before it is disposed, so its current size and divider
        // can still be read.
        SPVFrame.instance.saveWindowSize();
    }
}
