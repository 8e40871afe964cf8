package com.brabeza.viewer;

import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Left table of the split view: resources and their assignments.
 */
class RecordTable extends JTable
{
    final SplitTablePanel owner;

    RecordTable(SplitTablePanel owner)
    {
        // Each table starts with its own new Session model.
        super(new Session());
        this.owner = owner;
        setRowHeight(19);
    }

    /** Copies the selected cells to the clipboard as tab separated text. */
    public void copySelection()
    {
        getTransferHandler().exportToClipboard(this, Toolkit.getDefaultToolkit().getSystemClipboard(),
                TransferHandler.COPY);
    }
}
