package com.brabeza.viewer;

import javax.swing.SwingUtilities;

class RefreshThread extends Thread {
    final ViewerContext context;

    RefreshThread(ViewerContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (context.frame.loadLock.tryAcquire()) {
            context.frame.reloadProject();
            context.frame.loadLock.release();
        }

        SwingUtilities.invokeLater(new PostRefreshRunnable(this));
    }
}
