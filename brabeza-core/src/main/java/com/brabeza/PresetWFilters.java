package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Future tasks: starting after now
 */
public class PresetWFilters {

    public static LinkedList<FilterCriteria> create() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // Strictly after the instant create runs; a task starting exactly then is left out.
        filters.add(new FilterCriteria(2, Operator.IS_GREATER_THAN, new Date(), null, true));
        return filters;
    }
}
