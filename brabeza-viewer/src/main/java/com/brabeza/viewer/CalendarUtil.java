package com.brabeza.viewer;

import java.util.Calendar;

/**
 * Calendar rounding used by the time scale and the date filters.
 */
public class CalendarUtil {

    /** Clears the time of day; with toMonth also goes back to the first day of the month. */
    public static void truncate(Calendar cal, boolean toMonth) {
        // Example: 14 Mar 15:42 becomes 14 Mar 00:00, or 1 Mar 00:00 with toMonth.
        if (toMonth)
            cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /** Advances by one period of the time scale: 1, 3 or 7 days (types 0 to 2), else a month. */
    public static void step(Calendar cal, int periodType) {
        // Any other periodType, negative ones included, steps one month. Adding a month to 31 Jan
        // lands on the last day of February.
        switch (periodType) {
        case 0:
            cal.add(Calendar.DATE, 1);
            break;
        case 1:
            cal.add(Calendar.DATE, 3);
            break;
        case 2:
            cal.add(Calendar.DATE, 7);
            break;
        default:
            cal.add(Calendar.MONTH, 1);
        }
    }

    /** Quarter 1..4 of a 0-based month. */
    public static int quarterOf(int month) {
        // Example: month 0 gives 1, month 5 gives 2 and month 11 gives 4. There is no range check,
        // so 12 gives 5.
        return month / 3 + 1;
    }
}
