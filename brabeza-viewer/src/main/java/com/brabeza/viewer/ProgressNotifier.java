package com.brabeza.viewer;

/**
 * Told when a table model has loaded its rows.
 */
public interface ProgressNotifier
{
    /**
     * Called once a table model has loaded its rows, with the maxLevel it reports.
     */
    void onLoaded(int maxLevel);
}
