package com.brabeza.viewer;

/**
 * State of the resource selection view
 */
public class SelectionState {
    /**
     * Starts inactive until setActive is called.
     */
    private boolean active = false;

    public void setActive(boolean active) {
        this.active = active;
    }
}
