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

    /** @return the problems found, empty when the charge is complete */
    ArrayList<String> validate(Entry target) {
        ArrayList<String> errors = new ArrayList<String>();
        Date from = startDate != null ? startDate : date;
        if (target == null || target != entry) {
            errors.add("No task selected");
        }
        if (from == null) {
            errors.add("No start date");
        }
        if (from != null && endDate != null && endDate.before(from)) {
            errors.add("The end date is before the start date");
        }
        if (from != null && untilDate != null && untilDate.before(from)) {
            errors.add("The until date is before the start date");
        }
        if (count == 0 || count < -1) {
            errors.add("The count must be at least 1");
        }
        for (DurationValue value : new DurationValue[] {interval, duration, period}) {
            if (value != null && value.getAmount() <= 0) {
                errors.add("The duration must be greater than zero");
            }
        }
        return errors;
    }

    String getSummary() {
        StringBuilder text = new StringBuilder();
        append(text, "task", entry);
        append(text, "message", message);
        append(text, "date", date == null ? null : DateFormats.formatDate(date));
        append(text, "start", startDate == null ? null : DateFormats.formatDate(startDate));
        append(text, "end", endDate == null ? null : DateFormats.formatDate(endDate));
        append(text, "until", untilDate == null ? null : DateFormats.formatDate(untilDate));
        append(text, "count", count < 0 ? null : Integer.valueOf(count));
        append(text, "interval", interval == null ? null : new Quantity(interval).displayText());
        append(text, "duration", duration == null ? null : new Quantity(duration).displayText());
        append(text, "period", period == null ? null : new Quantity(period).displayText());
        return text.toString();
    }

    private static void append(StringBuilder text, String name, Object value) {
        if (value != null) {
            text.append(text.length() > 0 ? ", " : "").append(name).append(' ').append(value);
        }
    }
}
