package com.brabeza.viewer;

/** Direction of the timeline. */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE;

    /**
     * This is only the starting value; the toolbar replaces it with the orientation Options holds.
     */
    public static Orientation getDefaultOrientation() {
        return LANDSCAPE;
    }
}
