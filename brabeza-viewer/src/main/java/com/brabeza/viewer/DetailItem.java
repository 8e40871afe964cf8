package com.brabeza.viewer;

import java.util.Date;

/**
 * What the timeline view shows: the period around a date.
 */
public class DetailItem {
    /**
     * Holds the given Date reference itself, so later changes to it show here.
     */
    public Date date;
    public Period period;

    public DetailItem(Date date, Period period) {
        this.date = date;
        this.period = period;
    }
}
