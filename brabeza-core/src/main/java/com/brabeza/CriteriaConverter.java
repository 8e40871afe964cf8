package com.brabeza;

import java.util.LinkedList;

/**
 * Converts a resource's filter expression (its name) into a Resource Names criterion.
 */
public class CriteriaConverter {

    // not matchAll: the criteria of several resources are joined with OR
    public static FilterCriteria convert(String expression) {
        // Field 6 is the comma-separated resource names of a row, matched by substring.
        return new FilterCriteria(6, Operator.CONTAINS, expression, null, false);
    }

    /**
     * @return the criteria of a resource combo entry: tasks whose resource names contain it
     */
    public static LinkedList<FilterCriteria> parse(String name) {
        // The result always has exactly one criterion.
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(convert(name));
        return filters;
    }
}
