package com.brabeza;

import java.util.Date;

/**
 * Creates the criterion for tasks starting on or after a date.
 */
public class StartDateItem {

    public static FilterCriteria create(Date from) {
        // Field 2 is compared inclusively, so a task starting exactly at from matches.
        return new FilterCriteria(2, Operator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, true);
    }
}
