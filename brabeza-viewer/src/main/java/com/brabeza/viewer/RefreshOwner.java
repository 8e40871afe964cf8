package com.brabeza.viewer;

/**
 * Whatever RefreshTask refreshes when it runs.
 */
interface RefreshOwner {
    /**
     * Called each time the task runs; the implementer decides what is redone.
     */
    void refresh();
}
