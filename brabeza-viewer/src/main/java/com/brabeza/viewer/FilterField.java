package com.brabeza.viewer;

/**
 * The filter combos of the filter toolbar, in selection order
 */
public enum FilterField {
    /**
     * Reordering the constants changes their ordinals, and the order follows the order the combos
     * are selected in.
     */
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
