package com.brabeza.viewer;

import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.TableColumnModel;

/**
 * Right table of the split view: the rows of the left table split into period columns.
 */
public class PeriodTable extends JTable
{
    final SplitTablePanel owner;

    PeriodTable(SplitTablePanel owner)
    {
        // The left table's model must be a Session. Auto resize is turned off so each period
        // column keeps its own width and the table scrolls sideways.
        super(new PeriodTableModel((Session) owner.getTable().getModel()));
        this.owner = owner;
        setRowHeight(19);
        setAutoResizeMode(AUTO_RESIZE_OFF);
    }

    /** Rebuilds the period columns for a zoom level (0 day .. 4 month). */
    public void setLevel(int level)
    {
        PeriodTableModel model = (PeriodTableModel) getModel();
        model.setPeriodType(level);
        // A structure change recreates the columns, so the widths are applied afterwards. Column i
        // matches period i.
        model.fireTableStructureChanged();
        TableColumnModel columns = getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            columns.getColumn(i).setPreferredWidth(((PeriodColumn) model.getPeriod(i)).width);
        }
    }

    public void copySelection()
    {
        getTransferHandler().exportToClipboard(this, Toolkit.getDefaultToolkit().getSystemClipboard(),
                TransferHandler.COPY);
    }
}
