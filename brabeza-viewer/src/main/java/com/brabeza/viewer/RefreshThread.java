/*
 * A background thread that reloads the frame's project only if it can take loadLock without
 * waiting, and releases the lock in finally. It then always queues PostRefreshRunnable on the
 * Swing event thread, even when the reload was skipped.
 */
package com.brabeza.viewer;

import javax.swing.SwingUtilities;

class RefreshThread extends Thread {
    final SPVFrame frame;

    RefreshThread(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        if (frame.loadLock.tryAcquire()) {
            try {
                frame.reloadProject();
            } finally {
                frame.loadLock.release();
            }
        }

        SwingUtilities.invokeLater(new PostRefreshRunnable(this));
    }
}
