package com.brabeza.viewer;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Entry;
import com.brabeza.FieldIds;

/** The successors of a task: ID, name and unique id (column 2). */
public class SuccessorTableModel extends AbstractTableModel
{
    // the catalogue's ID, name and unique id fields
    private static final int[] columnFields = {0, 1, 181};

    private final Vector<Object[]> rows = new Vector<Object[]>();

    public SuccessorTableModel(PredecessorAction dataListener)
    {
        // The listener is registered once, here, so it sees every later load.
        addTableModelListener(dataListener);
    }

    public int getColumnCount()
    {
        return columnFields.length;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public String getColumnName(int col)
    {
        return FieldIds.nameOf(columnFields[col]);
    }

    public Object getValueAt(int row, int col)
    {
        return rows.get(row)[col];
    }

    @SuppressWarnings("unchecked")
    public void loadEntries(Entry entry)
    {
        rows.clear();
        // Field 188 is cast to a list of task ids. A null entry, or a null field, leaves the table
        // empty.
        LinkedList<Integer> ids = entry == null ? null : (LinkedList<Integer>) entry.getField(188);
        if (ids != null)
        {
            for (Integer id : ids)
            {
                Entry successor = SPVFrame.getProject().findTaskById(id);
                // Ids with no matching task are skipped, so the table can have fewer rows than the
                // list has ids.
                if (successor != null)
                {
                    // The third column holds the id from the list itself, not the successor's
                    // field 181.
                    rows.add(new Object[] {successor.getField(0), successor.getField(1), id});
                }
            }
        }
        // Fires even when no rows were added, so listeners also see a cleared table.
        fireTableDataChanged();
    }
}
