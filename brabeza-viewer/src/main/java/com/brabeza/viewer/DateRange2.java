package com.brabeza.viewer;

import java.util.Date;

/**
 * A start and end date
 */
public class DateRange2 {
    private final Date start;
    private final Date end;

    public DateRange2(Date start, Date end) {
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
