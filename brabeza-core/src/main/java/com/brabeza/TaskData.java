/*
 * Holds one imported task row as plain package-visible fields, written directly by code in the
 * same package and read through getters. Days wraps a duration amount in days. The children list
 * and the text field array start empty, so they are never null. The other object fields stay null
 * until they are set.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One imported task row, filled by ProjectData.addTask.
 */
public class TaskData {

    /** Duration amount in days. */
    public static class Days {
        private final double value;

        Days(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    Integer id;
    String name;
    Date start;
    Date finish;
    Double percentageComplete;
    Days duration;
    Integer outlineLevel;
    String outlineNumber;
    String wbs;
    boolean milestone;
    boolean summary;
    String notes;
    boolean critical;
    /**
     * Thirty slots, one per custom text column; a slot that was never set reads as null.
     */
    String[] textFields = new String[30];
    TaskRelations relations;
    /**
     * getChildren returns this list itself, so a caller that adds to it changes this row's
     * children.
     */
    List<TaskData> children = new ArrayList<TaskData>();

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getStart() {
        return start;
    }

    public Date getFinish() {
        return finish;
    }

    public Double getPercentageComplete() {
        return percentageComplete;
    }

    public Days getDuration() {
        return duration;
    }

    public Integer getOutlineLevel() {
        return outlineLevel;
    }

    public String getOutlineNumber() {
        return outlineNumber;
    }

    public String getWbs() {
        return wbs;
    }

    public boolean isMilestone() {
        return milestone;
    }

    public boolean isSummary() {
        return summary;
    }

    public String getNotes() {
        return notes;
    }

    public boolean isCritical() {
        return critical;
    }

    /** @param index 0 for Text1 ... 29 for Text30 */
    public String getTextField(int index) {
        // An index outside 0 to 29 throws ArrayIndexOutOfBoundsException.
        return textFields[index];
    }

    public TaskRelations getRelations() {
        return relations;
    }

    public List<TaskData> getChildren() {
        return children;
    }
}
