package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Entry;
import com.brabeza.ProjectLoader;
import com.brabeza.TaskView;

/**
 * The task report (view kind 1): one row per task of the loaded project, printed as its table.
 * A click on a row opens the task in the task table.
 */
public class ReportPanel extends AbstractTableModel implements TablePanel, ThrowingHandler {
    private static final String[] COLUMNS = {"ID", "Name", "Duration", "Start", "Finish", "% Complete", "Resources"};

    private final ArrayList<TreeNode> rows = new ArrayList<>();
    private JTable table = null;
    private JScrollPane scrollPane = null;

    public void initialize() {
        table = new JTable(this);
        table.setAutoCreateRowSorter(true);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    handleClick(e);
                }
            }
        });
        scrollPane = new JScrollPane(table);
    }

    @Override
    public void accept(ProjectLoader context) {
        rows.clear();
        for (Entry entry : context.getEntries()) {
            if (!entry.isBlank()) {
                rows.add(new TreeNode(null, entry));
            }
        }
        fireTableDataChanged();
    }

    /** Opens the task of the clicked row in the task table. */
    static void handleClick(MouseEvent e) {
        JTable source = (JTable) e.getSource();
        int row = source.rowAtPoint(e.getPoint());
        if (row >= 0) {
            ReportPanel model = (ReportPanel) source.getModel();
            SPVFrame.switchView(0, model.rows.get(source.convertRowIndexToModel(row)).entry);
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        TreeNode node = rows.get(row);
        switch (column) {
            case 0:
                return node.getTopRightValue();
            case 1:
                return node.getStatusText();
            case 2:
                return node.getMiddleRightValue();
            case 3:
                return node.getTopLeftValue();
            case 4:
                return node.getMiddleLeftValue();
            case 5:
                return node.getProgress();
            default:
                return node.getCurrentFile();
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
    public TaskView getModel2() {
        return null;
    }

    @Override
    public void onSelected(Entry entry) {
    }
}
