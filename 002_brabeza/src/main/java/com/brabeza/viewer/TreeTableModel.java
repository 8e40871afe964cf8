package com.brabeza.viewer;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectLoader;

/**
 * Rows of the overview's left table: tasks with their assignments as a tree.
 * Empty until load.
 */
public class TreeTableModel extends AbstractTableModel
{
    // build flags, both 0
    public static int addToolTips;
    public static int guard;

    public void load(ProjectLoader doc, Object filter)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRowCount()
    {
        return 0;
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

    public PeriodColumn getColumn(int col)
    {
        throw new UnsupportedOperationException();
    }

    // 0 collapsed summary, 1 leaf task, 2 assignment, 3 expanded summary (icons of TreeCellRenderer)
    public int getNodeType(int row)
    {
        throw new UnsupportedOperationException();
    }

    public int getLevel(int row)
    {
        throw new UnsupportedOperationException();
    }
}
