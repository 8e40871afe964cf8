package com.brabeza.viewer;

/**
 * Told by Options when the timeline orientation or the check box option changes.
 */
public interface OrientationListener {
    /**
     * Receives the new orientation; the toolbar stores it and redraws its button borders.
     */
    void applyOrientation(Orientation orientation);

    void setChecked(boolean checked);
}
