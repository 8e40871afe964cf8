package com.brabeza.viewer;

import com.brabeza.DateOrder;

/** A date format id with its pattern for day-first and for month-first date order. */
public class FormatPattern {
    private final String dmyPattern;
    private final String mdyPattern;
    private final int id;

    public FormatPattern(String dmyPattern, String mdyPattern, int id) {
        this.dmyPattern = dmyPattern;
        this.mdyPattern = mdyPattern;
        this.id = id;
    }

    // order is a date-order key as stored in the settings
    public String patternFor(String order) {
        return DateFormats.orderFor(order) == DateOrder.MDY ? mdyPattern : dmyPattern;
    }

    public int getId() {
        return id;
    }
}
