package com.brabeza;

import java.util.Collection;

/**
 * The extra information of a task shown in the task information panel:
 * its custom fields, how many days it is late, and its notes.
 */
public class ActivityInfo {
    private final Collection<CustomField> customFields;
    private final int daysLate;
    private final String notes;

    public ActivityInfo(Collection<CustomField> customFields, int daysLate, String notes) {
        this.customFields = customFields;
        this.daysLate = daysLate;
        this.notes = notes;
    }

    /**
     * The collection is returned as it was passed in, so changes made by the caller show here.
     */
    public Collection<CustomField> getCustomFields() {
        return customFields;
    }

    public int getDaysLate() {
        return daysLate;
    }

    public String getNotes() {
        return notes;
    }
}
