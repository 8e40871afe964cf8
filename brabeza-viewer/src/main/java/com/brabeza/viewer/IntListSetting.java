/*
 * Stores a list of integers as one comma separated string: getList parses the stored text on each
 * call and setList replaces it.
 */
package com.brabeza.viewer;

import java.util.ArrayList;

/**
 * A list of numbers (column order or widths), stored comma separated.
 */
public class IntListSetting extends BuildFlags {

    public IntListSetting(Section section, String name) {
        super(section, name, "");
    }

    public ArrayList<Integer> getList() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (String item : getStringValue().split(",")) {
            // Empty pieces are skipped, so the empty default yields an empty list; a non-numeric
            // piece throws NumberFormatException.
            if (item.length() > 0) {
                list.add(Integer.valueOf(item.trim()));
            }
        }
        return list;
    }

    public void setList(ArrayList<Integer> list) {
        StringBuilder text = new StringBuilder();
        for (Integer item : list) {
            text.append(text.length() > 0 ? "," : "").append(item);
        }
        setStringValue(text.toString());
    }
}
