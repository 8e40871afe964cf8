/*
 * Keeps the columns of one task view in the order they are added. get reads by that position, and
 * getColumns returns the live list, not a copy.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * The ordered columns of a task view.
 */
public class ColumnSet
{
    private final TaskView view;
    private final LinkedList<TableColumn> columns = new LinkedList<TableColumn>();

    public ColumnSet(TaskView view)
    {
        this.view = view;
    }

    public void add(TableColumn column)
    {
        columns.add(column);
    }

    public TableColumn get(int index)
    {
        return columns.get(index);
    }

    public LinkedList<TableColumn> getColumns()
    {
        return columns;
    }
}
