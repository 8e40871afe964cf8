package com.brabeza;

import java.util.LinkedList;

/**
 * Builds the criteria of a resource combo entry: tasks whose resource names contain it
 */
public class FilterParser {

    public static LinkedList<FilterCriteria> parse(String name) {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(new FilterCriteria(6, Operator.CONTAINS, name, null, true));
        return filters;
    }
}
