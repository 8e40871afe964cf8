package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Tasks lying entirely within a range: start >= from and finish <= to
 */
public class InRangeFilters {

    public static LinkedList<FilterCriteria> create(Date from, Date to) {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // START (2) and FINISH (3); both ends are inclusive and both criteria must hold.
        filters.add(new FilterCriteria(2, Operator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, true));
        filters.add(new FilterCriteria(3, Operator.IS_LESS_THAN_OR_EQUAL_TO, to, null, true));
        return filters;
    }
}
