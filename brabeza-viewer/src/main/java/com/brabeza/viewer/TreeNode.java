/*
 * A node for one entry, owned by a Settings object. It takes its key, label and visibility from
 * the entry and holds lists of siblings and children. Its grid row and column start at -1 until
 * assigned. Getters turn the entry's task data into display text, showing null values as empty
 * text or 0.
 */
package com.brabeza.viewer;

import java.util.LinkedList;

import com.brabeza.Entry;

public class TreeNode {
    //node owner
    final Settings owner;
    public LinkedList<TreeNode> siblings;
    public LinkedList<TreeNode> children;
    public String key;
    public String label;
    public int row;
    public int column;
    public boolean visible;

    public Entry entry;

    TreeNode(Settings owner, Entry entry) {
        boolean toggled = Settings.toggled;
        this.owner = owner;
        // Defaults are written first, and most are then overwritten from the entry; entry must be
        // non-null because getOutlineCode is called on it.
        key = null;
        children = null;
        siblings = null;
        row = -1;
        column = -1;
        label = "";
        visible = true;
        this.entry = null;
        key = entry.getOutlineCode();
        children = new LinkedList<>();
        siblings = new LinkedList<>();
        // Field 182 must hold a String or null, or this cast throws ClassCastException.
        label = (String) entry.getField(182);
        this.entry = entry;

        if (Settings.isHidden(owner, entry.getOwnerId())) {
            visible = false;
        }

        // While SPVFrame.pendingCount is non-zero, each new node flips Settings.toggled from the
        // value it read on entry.
        if (SPVFrame.pendingCount != 0) {
            Settings.toggled = !toggled;
        }
    }

    // What a network node (BasePanel) shows of its task.
    public int getProgress() {
        Number percent = entry.getTask().getPercentageComplete();
        // The percentage is truncated: 37.9 gives 37, and null gives 0.
        return percent == null ? 0 : percent.intValue();
    }

    public boolean isCritical() {
        return entry.getTask().getCritical();
    }

    public String getStatusText() {
        return label == null ? "" : label;
    }

    public String getResourceNames() {
        String names = entry.getTask().getResourceNames();
        return names == null ? "" : names;
    }

    public String getTopLeftValue() {
        return formatDate(entry.getStart());
    }

    public String getTopRightValue() {
        return String.valueOf(entry.getTask().getID());
    }

    public String getMiddleLeftValue() {
        return formatDate(entry.getFinish());
    }

    public String getMiddleRightValue() {
        Object duration = entry.getTask().getDuration();
        return duration == null ? "" : duration.toString();
    }

    private static String formatDate(java.util.Date date) {
        // Builds a new SHORT date formatter for the default locale on each call.
        return date == null ? "" : java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(date);
    }

    public void reset() {
        row = -1;
        column = -1;
        // Clears the grid position and recomputes visibility, so hiding rules changed since
        // construction take effect.
        visible = !Settings.isHidden(owner, entry.getOwnerId());
    }
}
