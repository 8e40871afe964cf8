package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Tasks starting within the next seven days
 */
public class PresetSFilters {

    public static LinkedList<FilterCriteria> create() {
        Date now = new Date();
        // now is read once so both ends share it; the window is 604,800,000 ms.
        return DateFieldFilters.create(2, now, new Date(now.getTime() + 7L * 24 * 60 * 60 * 1000));
    }
}
