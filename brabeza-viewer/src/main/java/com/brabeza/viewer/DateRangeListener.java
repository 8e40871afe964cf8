package com.brabeza.viewer;

import java.util.Date;

/**
 * Told by Options when the timeline date range changes.
 */
public interface DateRangeListener {
    /**
     * DateRangePanel accepts null for either date and then shows no text for it.
     */
    void setDates(Date from, Date to);
}
