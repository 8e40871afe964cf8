/*
 * Pairs a start date with an end date; the fields are final, but the Date objects are kept as
 * passed, so changing one outside changes this interval.
 */
package com.brabeza.viewer;

import java.util.Date;

/**
 * A start and end date
 */
public class DateInterval {
    private final Date start;
    private final Date end;

    public DateInterval(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
