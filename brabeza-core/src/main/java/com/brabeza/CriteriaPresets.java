/*
 * Assembles the standard preset list by asking three helpers for one criterion each, in a fixed
 * order: base, overdue, then zero-duration. Each call builds a new list that the caller may change
 * freely.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Various presets for filter criteria
 */
public class CriteriaPresets {

    public static int callCount = 0;

    public static LinkedList<FilterCriteria> standardCriteria() {
        LinkedList<FilterCriteria> criteria = new LinkedList<FilterCriteria>();
        criteria.add(CriteriaFactory.createBaseCriteria());
        criteria.add(OverdueCriteria.createOverdueCriteria());
        criteria.add(ZeroDurationCriteria.createZeroDurationCriteria());

        return criteria;
    }
}
