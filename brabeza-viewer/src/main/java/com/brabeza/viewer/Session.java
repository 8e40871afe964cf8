package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ChangeRecord;
import com.brabeza.Column;
import com.brabeza.ProjectLoader;

/**
 * Rows of the split view's left table: each selected resource followed by its assignments.
 * getValueAt(row, -1) gives the row object (a ChangeRecord or a Column).
 */
public class Session extends AbstractTableModel
{
    // build flags, both false
    public static boolean state;
    public static boolean altMode;

    /**
     * Raw Vector mixing ChangeRecord rows and Column rows; replaced on each setRows.
     */
    private Vector rows = new Vector();
    private Vector<ItemGroup> groups = new Vector<ItemGroup>();

    /** Takes the document's resources and their assignments; none is shown until setRows. */
    public void load(ProjectLoader doc, Object filter)
    {
        groups.clear();
        for (ChangeRecord record : doc.getResources())
        {
            ItemGroup group = new ItemGroup(this, record);
            for (Column assignment : record.getAssignmentWrappers())
            {
                group.addItem(assignment);
            }
            groups.add(group);
        }
        // null ids match no group, so the table is emptied and its listeners are told.
        setRows(null);
    }

    /** Shows the resources whose unique ids are given (SPVFrame's selection), each followed by its assignments. */
    public void setRows(Vector ids)
    {
        rows = new Vector();
        for (ItemGroup group : groups)
        {
            // Rows follow the document's resource order, not the order of ids; ids not in the
            // document are skipped.
            if (ids != null && ids.contains(group.getModel().getUniqueId()))
            {
                rows.add(group.getModel());
                // A resource's assignments come right after it.
                rows.addAll(group.getItems());
            }
        }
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
        // -1 is no table column; callers use it to get the row object itself.
        if (col == -1)
        {
            return value;
        }
        if (value instanceof ChangeRecord)
        {
            return ((ChangeRecord) value).getName();
        }
        // Assignment rows are indented three spaces under their resource and show field 1 of their
        // entry.
        return "   " + ((Column) value).getEntry().getField(1);
    }
}
