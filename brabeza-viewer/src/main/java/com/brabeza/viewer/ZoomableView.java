package com.brabeza.viewer;

/**
 * A view with a time scale that zooms in and out (levels 0..4): a PageView under its own member names.
 */
public interface ZoomableView extends PageView
{
    void zoom(boolean out);

    int getLevel();

    void setLevel(int level);

    /**
     * isPlus goes straight through as out, so setMode(true) zooms out.
     */
    default void setMode(boolean isPlus) {
        zoom(isPlus);
    }

    /**
     * The range index is the level itself, with no offset.
     */
    default int getRangeIndex() {
        return getLevel();
    }

    default void setRangeValue(int index) {
        setLevel(index);
    }
}
