package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * Tasks in progress on a given day
 */
public class SingleDateFilters {

    /**
     * Covers local midnight through 23:59:59.000 of the same day in the default time zone. Times
     * later in that final second fall outside the range.
     */
    public static LinkedList<FilterCriteria> create(Date day) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date start = cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.add(Calendar.SECOND, -1);
        return OverlapFilters.create(start, cal.getTime());
    }
}
