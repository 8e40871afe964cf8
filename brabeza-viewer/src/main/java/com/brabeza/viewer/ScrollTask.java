package com.brabeza.viewer;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/** Selects a table row once the scrolling has settled. */
class ScrollTask extends TimerTask {
    final FilterPanel owner;
    final int row;

    ScrollTask(FilterPanel owner, int row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer thread, so the row is selected on the Swing event thread.
        SwingUtilities.invokeLater(new RowSelector(owner, row));
    }
}
