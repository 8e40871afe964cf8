package com.brabeza.viewer;

import javax.swing.table.AbstractTableModel;

/**
 * Right table of the overview: the rows of the tree split into period columns. No columns until setLevel.
 */
class RowHeaderModel extends AbstractTableModel
{
    private final TreeTableModel source;

    RowHeaderModel(TreeTableModel source)
    {
        this.source = source;
    }

    /** Rebuilds the period columns for a zoom level (0 day .. 4 month). */
    public void setLevel(int level)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRowCount()
    {
        return source.getRowCount();
    }

    @Override
    public int getColumnCount()
    {
        return 0;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        throw new UnsupportedOperationException();
    }
}
