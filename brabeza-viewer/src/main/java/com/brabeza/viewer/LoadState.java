package com.brabeza.viewer;

/**
 * Which timeline table is being loaded; the ordinals 0..2 are the tab indices.
 */
public enum LoadState {
    /**
     * NONE has ordinal 3, so it matches no tab.
     */
    STARTING, ENDING, IN_PROGRESS, NONE
}
