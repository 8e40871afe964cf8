/*
 * A timer task that, when run, asks the stored frame to show its open dialog through
 * showOpenDialogLater and then resets lastValue to null.
 */
package com.brabeza.viewer;

import java.util.TimerTask;

import com.brabeza.Entry;

public class OpenDialogTimerTask extends TimerTask {
    public OpenDialogTimerTask(SPVFrame frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void run() {
        if (lastValue != null) {
        }
        frame.showOpenDialogLater();
        lastValue = null;
    }

    protected Entry lastValue = null;
    final SPVFrame frame;
}
