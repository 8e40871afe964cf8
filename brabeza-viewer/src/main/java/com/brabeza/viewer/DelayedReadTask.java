package com.brabeza.viewer;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * While a large file loads, shows a wait message; PostRefreshRunnable closes it after the load.
 */
class DelayedReadTask extends TimerTask {
    final SPVFrame frame;

    DelayedReadTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer thread, so Swing work is passed to the event thread.
        SwingUtilities.invokeLater(this::showWait);
    }

    // Checked on the event thread, so the close queued after the load cannot come first.
    private void showWait() {
        // No free permit means the load still holds the lock.
        if (frame.loadLock.availablePermits() == 0) {
            frame.showDialog(frame, Messages.getMessage("") + SPVFrame.filePath, frame.getTitle());
        }
    }
}
