package com.brabeza;

import java.util.ArrayList;

/**
 * The ordered columns of a task view.
 */
public class ColumnSet
{
    private final TaskView view;
    private final ArrayList<TableColumn> columns = new ArrayList<TableColumn>();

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
}
