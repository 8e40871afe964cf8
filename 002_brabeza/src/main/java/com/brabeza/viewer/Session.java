package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ChangeRecord;
import com.brabeza.Column;
import com.brabeza.ProjectLoader;

/**
 * Rows of the split view's left table: each resource followed by its assignments.
 * getValueAt(row, -1) gives the row object (a ChangeRecord or a Column).
 */
public class Session extends AbstractTableModel
{
    // build flags, both false
    public static boolean state;
    public static boolean altMode;

    private Vector rows = new Vector();

    public void load(ProjectLoader doc, Object filter)
    {
        Vector<Object> all = new Vector<Object>();
        for (ChangeRecord record : doc.getChanges())
        {
            ItemGroup group = new ItemGroup(this, record);
            for (Column assignment : record.getAssignmentWrappers())
            {
                group.addItem(assignment);
            }
            all.add(group.getModel());
            all.addAll(group.getItems());
        }
        setRows(all);
    }

    public void setRows(Vector rows)
    {
        this.rows = rows == null ? new Vector() : rows;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount()
    {
        return rows.size();
    }

    @Override
    public int getColumnCount()
    {
        return 1;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        Object value = rows.get(row);
        if (col == -1)
        {
            return value;
        }
        if (value instanceof ChangeRecord)
        {
            return ((ChangeRecord) value).getText();
        }
        return "   " + ((Column) value).getEntry().getValue(1);
    }
}
