/*
 * A JTable whose RowHeaderModel reads its rows from the owner's tree table model, so both tables
 * list the same rows.
 */
package com.brabeza.viewer;

import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Right table of the overview: time-phased values of the tree rows.
 */
class RowHeaderTable extends JTable
{
    final ChartPrintSource owner;

    RowHeaderTable(ChartPrintSource owner)
    {
        super(new RowHeaderModel((TreeTableModel) owner.getTable().getModel()));
        this.owner = owner;
        setRowHeight(19);
        setAutoResizeMode(AUTO_RESIZE_OFF);
    }

    public void applyLevel(int level)
    {
        RowHeaderModel model = (RowHeaderModel) getModel();
        // The model's columns change with the level, so a structure change is fired; a plain data
        // change would keep the old columns.
        model.setLevel(level);
        model.fireTableStructureChanged();
    }

    public void copy()
    {
        getTransferHandler().exportToClipboard(this, Toolkit.getDefaultToolkit().getSystemClipboard(),
                TransferHandler.COPY);
    }
}
