package com.brabeza.viewer;

/**
 * Runs on the event thread after a load: closes the wait message of DelayedReadTask.
 */
class PostRefreshRunnable implements Runnable {
    final RefreshThread thread;

    PostRefreshRunnable(RefreshThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (SPVFrame.messageDialog != null) {
            SPVFrame.messageDialog.dispose();
            SPVFrame.messageDialog = null;
        }
    }
}
