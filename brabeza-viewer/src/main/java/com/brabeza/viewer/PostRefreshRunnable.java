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
        closeWaitMessage();
    }

    /** Closes the frame's wait message, if one is shown (after a load, and when the print window is ready). */
    static void closeWaitMessage() {
        // The field is cleared after disposing, so a second call does nothing.
        if (SPVFrame.messageDialog != null) {
            SPVFrame.messageDialog.dispose();
            SPVFrame.messageDialog = null;
        }
    }
}
