package com.brabeza.viewer;

import java.util.HashMap;
import java.util.LinkedHashSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.FieldIds;
import com.brabeza.ValueType;

/**
 * The column filters of the task table (column id to the filter text) and the dialog that asks for one.
 * The table shows one column filter at a time, so a new filter replaces the others.
 */
public class FilterModel {
    private static final FilterModel instance = new FilterModel();

    /** 1 when the last dialog was closed with OK and a text. */
    static int mode;
    private static String text;
    private static boolean contains;

    private final HashMap<Integer, String> filters = new HashMap<Integer, String>();

    static FilterModel getFilterModel() {
        return instance;
    }

    /** Text columns can be filtered. */
    static boolean isFilterable(int column) {
        FieldIds field = FieldIds.getById(column);
        return field != null && (field.getType() == ValueType.TEXT || field.getType() == ValueType.HIERARCHICAL);
    }

    /** Asks for the value of a column's filter; the column's values are offered. */
    static void select(EntryTableModel model, int column) {
        LinkedHashSet<String> values = new LinkedHashSet<String>();
        for (int row = 0; row < model.getEntryCount(); row++) {
            Object value = model.cellValue(row, column);
            if (value != null && value.toString().length() > 0) {
                values.add(value.toString());
            }
        }
        JComboBox combo = new JComboBox(values.toArray());
        combo.setEditable(true);
        String current = instance.getFilter(column);
        combo.setSelectedItem(current == null ? "" : current);
        JCheckBox containsBox = new JCheckBox("Contains", contains);
        JPanel panel = new JPanel();
        panel.add(combo);
        panel.add(containsBox);

        int answer = JOptionPane.showConfirmDialog(SPVFrame.instance, panel, model.getColumnName(column),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        Object selected = combo.getSelectedItem();
        text = selected == null ? "" : selected.toString();
        contains = containsBox.isSelected();
        mode = answer == JOptionPane.OK_OPTION && text.length() > 0 ? 1 : 0;
    }

    static String getText() {
        return text;
    }

    static boolean isContains() {
        return contains;
    }

    public String getFilter(int column) {
        return filters.get(column);
    }

    public int size() {
        return filters.size();
    }

    public void update(int column, String value) {
        filters.clear();
        filters.put(column, value);
    }

    public void remove(int column) {
        filters.remove(column);
    }

    public void clear() {
        filters.clear();
    }
}
