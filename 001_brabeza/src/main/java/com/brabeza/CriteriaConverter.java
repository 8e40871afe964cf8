package com.brabeza;

/**
 * Converts a resource's filter expression (its name) into a Resource Names criterion.
 */
public class CriteriaConverter {

    // not nullable: the criteria of several resources are joined with OR
    public static FilterCriteria convert(String expression) {
        return new FilterCriteria(6, Operator.CONTAINS, expression, null, false);
    }
}
