package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.DurationValue;
import com.brabeza.Entry;

/**
 * Collects the charge tab's entries for one task, checks them and describes them.
 */
class ChargeBuilder {
    private Entry entry;
    private String message;
    private Date date;
    private Date startDate;
    private Date endDate;
    private Date untilDate;
    /**
     * -1 means no count was set. getSummary leaves it out and validate accepts it.
     */
    private int count = -1;
    private DurationValue interval;
    private DurationValue duration;
    private DurationValue period;

    void setEntry(Entry entry) { this.entry = entry; }
    void setMessage(String message) { this.message = message; }
    void setDate(Date date) { this.date = date; }
    void setStartDate(Date startDate) { this.startDate = startDate; }
    void setEndDate(Date endDate) { this.endDate = endDate; }
    void setUntilDate(Date untilDate) { this.untilDate = untilDate; }
    void setCount(int count) { this.count = count; }
    void setInterval(DurationValue interval) { this.interval = interval; }
    void setDuration(DurationValue duration) { this.duration = duration; }
    void setPeriod(DurationValue period) { this.period = period; }

    /**
     * The checks of what the charge tab reads without checking: a task, the order of its dates, the count and
     * the amounts typed in (the tab has already refused a missing date or an empty field).
     * @return the problems found, empty when the charge is complete
     */
    ArrayList<String> validate(Entry target) {
        ArrayList<String> errors = new ArrayList<String>();
        // When a start date is set it is the point the end and until dates are compared with.
        // Otherwise the plain date is used.
        Date from = startDate != null ? startDate : date;
        if (target == null) {
            errors.add(Messages.getMessage(""));
        }
        // && binds tighter than ||, so the end date and the until date are each checked against
        // from on their own.
        if (endDate != null && endDate.before(from) || untilDate != null && untilDate.before(from)) {
            errors.add(Messages.getMessage(""));
        }
        // A count must be -1 (unset) or at least 1. A count of 0, or anything below -1, is
        // refused.
        if (count == 0 || count < -1) {
            errors.add(Messages.getMessage(""));
        }
        // Each amount that is set must be positive, and unset ones are skipped. Each bad amount
        // adds its own message.
        for (DurationValue value : new DurationValue[] {interval, duration, period}) {
            if (value != null && value.getAmount() <= 0) {
                errors.add(Messages.getMessage(""));
            }
        }
        return errors;
    }

    /**
     * Only the values that are set are listed, in this fixed order, each after its label.
     */
    String getSummary() {
        StringBuilder text = new StringBuilder();
        append(text, entry);
        append(text, message);
        append(text, date == null ? null : DateFormats.formatDate(date));
        append(text, startDate == null ? null : DateFormats.formatDate(startDate));
        append(text, endDate == null ? null : DateFormats.formatDate(endDate));
        append(text, untilDate == null ? null : DateFormats.formatDate(untilDate));
        // A negative count means unset and is left out.
        append(text, count < 0 ? null : Integer.valueOf(count));
        append(text, interval == null ? null : new Quantity(interval).displayText());
        append(text, duration == null ? null : new Quantity(duration).displayText());
        append(text, period == null ? null : new Quantity(period).displayText());
        return text.toString();
    }

    /** Adds a set value after its label. */
    private static void append(StringBuilder text, Object value) {
        if (value != null) {
            // The separator is written only before the second and later values, so the text never
            // starts with ", ".
            text.append(text.length() > 0 ? ", " : "").append(Messages.getMessage("")).append(' ').append(value);
        }
    }
}
