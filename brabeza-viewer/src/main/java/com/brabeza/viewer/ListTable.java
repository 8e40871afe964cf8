package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectLoader;

/**
 * Table of the list view: one row per document handed to the view (file name, start, finish).
 * Its button opens the selected document again.
 */
class ListTable extends JTable {
    private final Vector<ProjectLoader> documents = new Vector<ProjectLoader>();

    /**
     * Must be called before add or reload, because reload casts the model to AbstractTableModel.
     */
    public void initialize() {
        setModel(new AbstractTableModel() {
            public int getRowCount() {
                return documents.size();
            }

            public int getColumnCount() {
                return 3;
            }

            public Object getValueAt(int row, int col) {
                ProjectLoader doc = documents.get(row);
                // Column 0 is the file name and column 1 the start date; every other index gives
                // the finish date.
                return col == 0 ? doc.getFileName() : col == 1 ? doc.getStartDate() : doc.getFinishDate();
            }
        });
    }

    public void add(ProjectLoader doc) {
        documents.add(doc);
        // Each add fires a full data change, so the row count and all cells are read again.
        reload();
    }

    public void reload() {
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    /** Opens the selected document in the viewer again, as a recent file is opened. */
    public void performAction() {
        int row = getSelectedRow();
        // With no selection the row is -1 and nothing is opened.
        if (row >= 0) {
            String path = documents.get(row).getFilePath();
            // The action is called directly, so it gets a null event.
            new OpenPathAction(SPVFrame.instance, null, null, path).actionPerformed(null);
        }
    }
}
