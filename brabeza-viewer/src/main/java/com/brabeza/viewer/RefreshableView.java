package com.brabeza.viewer;

/**
 * A view that can be redrawn from its data.
 */
public interface RefreshableView extends CopyableView
{
    /**
     * Redraws the view from its current data.
     */
    void refresh();
}
