package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Custom dates: tasks in progress at some time between the two dates
 */
public class CustomRangeFilters {

    public static LinkedList<FilterCriteria> create(Date from, Date to) {
        return OverlapFilters.create(from, to);
    }
}
