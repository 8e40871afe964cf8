/*
 * A Runnable that applies the PopupCloser's current opacity to its window and repaints it; any
 * exception thrown while doing so is caught and dropped.
 */
package com.brabeza.viewer;

import com.sun.awt.AWTUtilities;

class OpacityUpdater implements Runnable {
    final PopupCloser owner;

    OpacityUpdater(PopupCloser closer) {
        this.owner = closer;
    }

    @Override
    public void run() {
        try {
            AWTUtilities.setWindowOpacity(this.owner.window, this.owner.opacity);
            this.owner.window.repaint();
        } catch (Exception ex) {

        }
    }
}
