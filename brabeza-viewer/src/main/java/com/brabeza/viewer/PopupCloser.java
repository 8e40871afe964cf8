package com.brabeza.viewer;

import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Fades a ribbon popup out step by step (OpacityUpdater), then hides it and stops.
 */
class PopupCloser extends TimerTask {
    final JWindow window;
    float opacity = 1.0f;

    PopupCloser(JWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Opacity drops by 0.1 per timer tick, so the fade takes about ten ticks. cancel stops
        // further ticks, and dispose runs on the event thread.
        opacity -= 0.1f;
        if (opacity > 0.0f) {
            SwingUtilities.invokeLater(new OpacityUpdater(this));
            return;
        }
        cancel();
        SwingUtilities.invokeLater(window::dispose);
    }
}
