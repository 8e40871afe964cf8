package com.brabeza.viewer;

/**
 * Period shown by the timeline view; same order as its period combo.
 */
public enum Period {
    /**
     * The order must match the period combo, because PeriodChangeListener maps the selected index
     * straight onto values().
     */
    DAY, WEEK, MONTH, QUARTER, YEAR
}
