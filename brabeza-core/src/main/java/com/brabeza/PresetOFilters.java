package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Past tasks: finished before now
 */
public class PresetOFilters {

    public static LinkedList<FilterCriteria> create() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // The cut-off is taken once, when create runs; FINISH (3) at or before it.
        filters.add(new FilterCriteria(3, Operator.IS_LESS_THAN_OR_EQUAL_TO, new Date(), null, true));
        return filters;
    }
}
