package com.brabeza;

import java.util.Date;

/**
 * Creates the criterion for tasks finishing on or before a date.
 */
public class EndDateItem {

    public static FilterCriteria create(Date to) {
        // The bound is inclusive, and field 3 is the finish date.
        return new FilterCriteria(3, Operator.IS_LESS_THAN_OR_EQUAL_TO, to, null, true);
    }
}
