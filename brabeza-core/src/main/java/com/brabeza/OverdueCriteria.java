/*
 * Builds one criterion, new on each call, that compares field 18 with field 23 using
 * IS_GREATER_THAN through compareFieldId, with matchAll true.
 */
package com.brabeza;

/**
 * Creates overdue tasks criteria
 */
public class OverdueCriteria {

    public static FilterCriteria createOverdueCriteria() {
        return new FilterCriteria(18, Operator.IS_GREATER_THAN,
                null, null, true,
                23);
    }
}
