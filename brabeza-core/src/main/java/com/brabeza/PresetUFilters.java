package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Overdue tasks: finish already passed and not complete
 */
public class PresetUFilters {

    public static LinkedList<FilterCriteria> create() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // FINISH (3) at or before now and PERCENT_COMPLETE (5) other than the Double 100.0; both
        // must hold.
        filters.add(new FilterCriteria(3, Operator.IS_LESS_THAN_OR_EQUAL_TO, new Date(), null, true));
        filters.add(new FilterCriteria(5, Operator.DOES_NOT_EQUAL, Double.valueOf(100.0), null, true));
        return filters;
    }
}
