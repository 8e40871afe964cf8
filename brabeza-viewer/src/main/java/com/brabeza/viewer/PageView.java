package com.brabeza.viewer;

/**
 * A view whose time scale zooms through levels 0..4 (the same shape as ZoomableView:
 * setMode = zoom, getRangeIndex = getLevel, setRangeValue = setLevel).
 */
public interface PageView {
    /**
     * Implementations are handed 1 by PageViewAction to jump straight to that level.
     */
    void setMode(boolean isPlus);

    int getRangeIndex();

    void setRangeValue(int index);
}
