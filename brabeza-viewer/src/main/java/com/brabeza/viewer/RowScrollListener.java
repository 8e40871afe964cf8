package com.brabeza.viewer;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Repaints the bar chart when the task table scrolls (both share the vertical scroll bar).
 */
class RowScrollListener implements AdjustmentListener
{
    private final FilterPanel owner;

    RowScrollListener(FilterPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        // Only a repaint; the table's rows and columns are not rebuilt on scrolling.
        owner.getRowHeaderTable().repaint();
    }
}
