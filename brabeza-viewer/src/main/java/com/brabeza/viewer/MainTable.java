package com.brabeza.viewer;

import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Left table of the overview: the task and assignment tree.
 */
class MainTable extends JTable
{
    /**
     * The print source this table belongs to.
     */
    final ChartPrintSource owner;

    MainTable(ChartPrintSource owner)
    {
        super(new TreeTableModel());
        this.owner = owner;
        // Fixed row height in pixels for every row.
        setRowHeight(19);
        // The renderer is given this table's own model, so rows are drawn from the same tree the
        // table shows.
        setDefaultRenderer(Object.class, new TreeCellRenderer((TreeTableModel) getModel()));
    }

    /** Copies the selected cells to the clipboard as tab separated text. */
    public void copy()
    {
        // COPY exports without removing anything from the table.
        getTransferHandler().exportToClipboard(this, Toolkit.getDefaultToolkit().getSystemClipboard(),
                TransferHandler.COPY);
    }
}
