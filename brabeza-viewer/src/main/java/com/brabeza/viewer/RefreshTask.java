/*
 * Runnable that calls refresh on its owner each time it runs.
 */
package com.brabeza.viewer;

class RefreshTask implements Runnable {
    final RefreshOwner owner;

    RefreshTask(RefreshOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
