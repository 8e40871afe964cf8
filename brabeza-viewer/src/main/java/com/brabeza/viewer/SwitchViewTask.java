package com.brabeza.viewer;

/**
 * Shows a kind of view from the event thread.
 */
class SwitchViewTask implements Runnable {
    final int kind;

    SwitchViewTask(SPVFrame frame, int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Always switches with a null filter state, whatever the kind.
        SPVFrame.switchView(kind, null);
    }
}
