package com.brabeza.viewer;

import javax.swing.JTable;

/**
 * A view (kind 1) printed as its table.
 */
public interface TablePanel extends ViewPanel {
    /**
     * Implementations must return a non-null table, because TablePrinter clears its selection and
     * reads its column model, header and row count for kind 1 views.
     */
    JTable getTable();
}
