package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.FieldIds;
import com.brabeza.ValueType;

/**
 * Filter of a task table view: either the filter toolbar's selections, or the
 * view's own filter (a filter name or a list of task ids) handed to switchView(0).
 * Also stored as view history data. Its statics are the task table's column filters and the dialog that
 * asks for one.
 */
public class FilterState {
    /**
     * One model shared by every view's column filters.
     */
    private static final FilterModel filterModel = new FilterModel();

    /** 1 when the last dialog was closed with OK and a text. */
    static int mode;
    private static String text;
    private static boolean contains;

    private final String name;
    private ArrayList<String> selections = null;
    private ArrayList<Integer> indices = null;
    private boolean custom = false;
    private boolean filtered = false;
    private String description = "";
    private String condition = null;
    private LinkedList<Integer> selectedIds = null;

    /** Toolbar state: one filter name and one combo index per FilterField. */
    public FilterState(String name, ArrayList<String> selections, ArrayList<Integer> indices,
            boolean custom, boolean filtered) {
        this.name = name;
        setSelections(selections, indices);
        this.custom = custom;
        this.filtered = filtered;
    }

    /** View filtered by a named filter (condition). */
    public FilterState(String name, String condition) {
        this.name = name;
        this.condition = condition;
        this.description = condition == null ? "" : condition;
        // A null or empty condition gives an unfiltered state with an empty description.
        this.filtered = condition != null && condition.length() > 0;
    }

    /** View showing the listed task ids. */
    public FilterState(String name, LinkedList<Integer> selectedIds) {
        this.name = name;
        this.selectedIds = selectedIds;
        // An id list counts as filtered even when it holds no ids.
        this.filtered = true;
    }

    public String getName() {
        return name;
    }

    public boolean isCustom() {
        return custom;
    }

    public ArrayList<Integer> getIndices() {
        return indices;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    /** Copies the lists, the toolbar keeps changing its own. */
    public void setSelections(ArrayList<String> selections, ArrayList<Integer> indices) {
        this.selections = selections == null ? null : new ArrayList<String>(selections);
        this.indices = indices == null ? null : new ArrayList<Integer>(indices);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** A state without combo indices puts every combo back to its first entry. */
    public boolean isReset() {
        // True for the condition and id-list constructors, and for toolbar states given null
        // indices.
        return indices == null;
    }

    public boolean hasIdSelection() {
        return selectedIds != null;
    }

    public Collection<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean hasCondition() {
        return condition != null;
    }

    public String getCondition() {
        return condition;
    }

    public boolean needsRefresh() {
        return filtered;
    }

    /**
     * Static, so every table reads the same column filters.
     */
    static FilterModel getFilterModel() {
        return filterModel;
    }

    /** Text columns can be filtered. */
    static boolean isFilterable(int column) {
        FieldIds field = FieldIds.getById(column);
        // A column id with no FieldIds entry is not filterable.
        return field != null && (field.getType() == ValueType.TEXT || field.getType() == ValueType.HIERARCHICAL);
    }

    /** Asks for the text of a column's filter and whether a cell need only contain it. */
    static void select(EntryTableModel model, int column) {
        JTextField field = new JTextField(20);
        JCheckBox containsBox = new JCheckBox(Messages.getMessage(""), contains);
        JPanel panel = new JPanel();
        panel.add(field);
        panel.add(containsBox);
        int answer = JOptionPane.showConfirmDialog(SPVFrame.instance, panel, model.getColumnName(column),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        text = field.getText();
        contains = containsBox.isSelected();
        // 1 only for OK with a non-empty text. Text and the contains flag are kept in every case,
        // so the checkbox reopens with the last choice.
        mode = answer == JOptionPane.OK_OPTION && text.length() > 0 ? 1 : 0;
    }

    static String getText() {
        return text;
    }

    static boolean isContains() {
        return contains;
    }
}
