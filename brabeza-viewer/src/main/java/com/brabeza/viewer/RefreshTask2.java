package com.brabeza.viewer;

import java.util.TimerTask;

import com.brabeza.Entry;

public class RefreshTask2 extends TimerTask {
    public RefreshTask2(SPVFrame frame) {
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
