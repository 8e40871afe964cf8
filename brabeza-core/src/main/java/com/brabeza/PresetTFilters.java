package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Tasks finishing within the next seven days
 */
public class PresetTFilters {

    public static LinkedList<FilterCriteria> create() {
        Date now = new Date();
        // The same seven-day window as PresetSFilters, on FINISH (3) instead of START.
        return DateFieldFilters.create(3, now, new Date(now.getTime() + 7L * 24 * 60 * 60 * 1000));
    }
}
