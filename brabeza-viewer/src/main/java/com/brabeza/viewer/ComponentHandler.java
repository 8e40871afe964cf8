/*
 * Each move event calls saveWindowPosition and each resize event saveWindowSize on the frame given
 * at construction; other component events are ignored.
 */
package com.brabeza.viewer;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the frame's position and size in the settings.
 */
class ComponentHandler extends ComponentAdapter {
    final SPVFrame frame;

    ComponentHandler(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        frame.saveWindowPosition();
    }

    @Override
    public void componentResized(ComponentEvent e) {
        frame.saveWindowSize();
    }
}
