package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Tasks that should have started: start already passed and no actual start
 */
public class PresetVFilters {

    public static LinkedList<FilterCriteria> create() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // START (2) at or before now and ACTUAL_START (17) compared with null; both must hold.
        filters.add(new FilterCriteria(2, Operator.IS_LESS_THAN_OR_EQUAL_TO, new Date(), null, true));
        filters.add(new FilterCriteria(17, Operator.EQUALS, null, null, true));
        return filters;
    }
}
