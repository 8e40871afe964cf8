package com.brabeza.viewer;

import java.util.Date;

/**
 * Linear mapping between dates and x positions: x = days since the origin * pixels per day.
 */
public class ScaleGrid {
    /**
     * 86,400,000 ms, held as float so division keeps fractional days.
     */
    private static final float DAY_MILLIS = 24f * 60 * 60 * 1000;
    private long origin;
    private float pixelsPerDay;

    public ScaleGrid(Date origin, float pixelsPerDay) {
        reset(origin, pixelsPerDay);
    }

    public void reset(Date origin, float pixelsPerDay) {
        this.origin = origin.getTime();
        this.pixelsPerDay = pixelsPerDay;
    }

    public float getX(Date date) {
        // With 10 px per day, a date 36 hours after origin gives 1.5 * 10 = 15.
        return (date.getTime() - origin) / DAY_MILLIS * pixelsPerDay;
    }

    public Date getDate(float x) {
        // The cast truncates toward zero, so a round trip can drop a fraction of a millisecond.
        return new Date(origin + (long) (x / pixelsPerDay * DAY_MILLIS));
    }
}
