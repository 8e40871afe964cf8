/*
 * Serves as its own table model: accept fills rows from the loader's non-blank entries, getValueAt
 * reads each column from the entry, and initialize builds the table and scroll pane that getTable
 * and getComponent return.
 */
package com.brabeza.viewer;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Entry;
import com.brabeza.FieldIds;
import com.brabeza.ProjectLoader;
import com.brabeza.TaskView;

/**
 * The task report (view kind 1): one row per task of the loaded project, printed as its table.
 * A link-mode click on a row opens the task in the task table.
 */
public class ReportPanel extends AbstractTableModel implements TablePanel, ThrowingHandler {
    // the catalogue's fields of the columns: ID, name, duration, start, finish, % complete, resources
    private static final int[] FIELDS = {0, 1, 4, 2, 3, 5, 6};
    /**
     * One alignment per column, in the order of FIELDS; ID, duration and % complete are right
     * aligned.
     */
    private static final int[] ALIGNMENTS = {SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.RIGHT,
        SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.LEFT};

    private final ArrayList<Entry> rows = new ArrayList<>();
    /**
     * Null until initialize runs, so getTable and getComponent return null before it.
     */
    private JTable table = null;
    private JScrollPane scrollPane = null;

    public void initialize() {
        table = new JTable(this);
        // its renderer's link-mode click opens the task
        TaskCellRenderer renderer = new TaskCellRenderer(new ColumnLayout(ALIGNMENTS));
        table.setDefaultRenderer(Object.class, renderer);
        table.addMouseListener(renderer);
        scrollPane = new JScrollPane(table);
    }

    @Override
    public void accept(ProjectLoader context) {
        // Replaces all rows; blank entries are skipped, so a row's index can differ from the
        // entry's position in the loader.
        rows.clear();
        for (Entry entry : context.getEntries()) {
            if (!entry.isBlank()) {
                rows.add(entry);
            }
        }
        fireTableDataChanged();
    }

    /** Opens the task of the clicked row in the task table. */
    static void handleClick(MouseEvent e) {
        JTable source = (JTable) e.getSource();
        // rowAtPoint gives -1 for a click below the last row, which is ignored.
        int row = source.rowAtPoint(e.getPoint());
        if (row >= 0) {
            // No row sorter is set, so the view row indexes rows directly.
            ReportPanel model = (ReportPanel) source.getModel();
            SPVFrame.switchView(0, model.rows.get(row));
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return FIELDS.length;
    }

    @Override
    public String getColumnName(int column) {
        return FieldIds.nameOf(FIELDS[column]);
    }

    @Override
    public Object getValueAt(int row, int column) {
        Entry entry = rows.get(row);
        // Columns follow FIELDS; ID and duration come from the task, start and finish from the
        // entry's own getters, the rest from catalogue fields.
        switch (column) {
            case 0:
                return entry.getTask().getID();
            case 1:
                return entry.getField(1);
            case 2:
                return entry.getTask().getDuration();
            case 3:
                return entry.getStart();
            case 4:
                return entry.getFinish();
            case 5:
                return entry.getField(5);
            default:
                return entry.getField(6);
        }
    }

    @Override
    public JTable getTable() {
        return table;
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public TaskView getTaskView() {
        // There is no task view, and onSelected ignores the selection.
        return null;
    }

    @Override
    public void onSelected(Entry entry) {
    }
}
