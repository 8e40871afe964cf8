/*
 * Builds a pair of inclusive bounds on one date field of a task.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Tasks whose date field (2 start, 3 finish) lies within a range
 */
public class DateFieldFilters {

    public static LinkedList<FilterCriteria> create(int field, Date from, Date to) {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // Both criteria pass true as their last argument, so a task must be on or after from and
        // on or before to; with field 2, starts in the range are kept.
        filters.add(new FilterCriteria(field, Operator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, true));
        filters.add(new FilterCriteria(field, Operator.IS_LESS_THAN_OR_EQUAL_TO, to, null, true));
        return filters;
    }
}
