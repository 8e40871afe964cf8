/*
 * A table model that also builds its own view: initialize puts a JTable on this model inside a
 * scroll pane, and accept copies the loader's calendars into the list and has the table reload.
 * Each row reads one calendar, and the Boolean column class makes days show as check boxes.
 */
package com.brabeza.viewer;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import net.sf.mpxj.TaskField;

import com.brabeza.CalendarWrapper;
import com.brabeza.Entry;
import com.brabeza.ProjectLoader;
import com.brabeza.TaskView;

/**
 * The calendars view (kind 10): one row per calendar of the loaded project with its working week days.
 */
public class CalendarPanel extends AbstractTableModel implements ComponentPanel, ThrowingHandler {
    private final ArrayList<CalendarWrapper> calendars = new ArrayList<>();
    private JTable table = null;
    private JScrollPane scrollPane = null;

    /**
     * Must run before getComponent or getPrintComponent, which return null until then.
     */
    public void initialize() {
        table = new JTable(this);
        scrollPane = new JScrollPane(table);
    }

    @Override
    public void accept(ProjectLoader context) {
        // Clearing first replaces the previous project's calendars instead of appending; the fire
        // call makes the table ask for rows and values again.
        calendars.clear();
        calendars.addAll(context.getCalendars());
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return calendars.size();
    }

    @Override
    public int getColumnCount() {
        // One name column plus seven week days.
        return 8;
    }

    /** The calendar field's name, then the week days' short names (1 Sunday .. 7 Saturday). */
    @Override
    public String getColumnName(int column) {
        // The short weekday array has an empty entry at index 0, so columns 1..7 index it
        // directly, e.g. column 2 gives Monday's short name in the default locale.
        return column == 0 ? TaskField.CALENDAR.getName() : new DateFormatSymbols().getShortWeekdays()[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? String.class : Boolean.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The row must be below getRowCount, or the list throws.
        CalendarWrapper calendar = calendars.get(row);
        // columns 1..7 are Sunday..Saturday, the calendar's day numbers
        return column == 0 ? calendar.getName() : (Object) (calendar.getDayFlag(column) == 1);
    }

    @Override
    public JComponent getPrintComponent() {
        return table;
    }

    @Override
    public int getKind() {
        return 10;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public TaskView getTaskView() {
        return null;
    }

    @Override
    public void onSelected(Entry entry) {
    }
}
