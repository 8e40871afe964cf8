package com.brabeza.viewer;

import java.util.HashMap;

/**
 * The column filters of the task table: column id to the filter text.
 */
public class FilterModel {
    private final HashMap<Integer, String> filters = new HashMap<Integer, String>();

    public String getFilter(int column) {
        // Null when the column has no filter. The popup uses this to decide whether to offer
        // clearing.
        return filters.get(column);
    }

    public int size() {
        return filters.size();
    }

    public void update(int column, String value) {
        // A second update for the same column replaces its text.
        filters.put(column, value);
    }

    /** Takes the filter off the chosen column; -1 takes off every column's filter. */
    public void removeFilter(int column) {
        // Any negative column, not just -1, clears every filter.
        if (column < 0) {
            filters.clear();
        } else {
            filters.remove(column);
        }
    }
}
