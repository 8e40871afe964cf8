package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Column;
import com.brabeza.DurationValue;
import com.brabeza.Entry;
import com.brabeza.FieldIds;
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

    // the task fields shown, by column; column 8 (not shown) tells a summary row
    private static final int[] FIELDS = {0, 1, 183, 4, 2, 3, 27, 6};

    private final PeriodColumn[] columns = new PeriodColumn[FIELDS.length];
    private final Vector<Object> rows = new Vector<Object>();
    private ProjectLoader project;

    public TreeTableModel()
    {
        for (int col = 0; col < FIELDS.length; col++)
        {
            FieldIds field = FieldIds.getById(FIELDS[col]);
            int alignment = col == 1 || col == 7 ? SwingConstants.LEFT : SwingConstants.RIGHT;
            columns[col] = new PeriodColumn(field.getName(), col == 1 ? 250 : 75, alignment, col, field);
        }
    }

    /** Rows in outline order: each task (ID 0 left out) followed by its assignments. */
    public void load(ProjectLoader project, Object filter)
    {
        this.project = project;
        rows.clear();
        for (Entry entry : project.getEntries())
        {
            if (((Integer) entry.getField(0)).intValue() == 0)
            {
                continue;
            }
            rows.add(entry);
            rows.addAll(entry.getAssignmentWrappers());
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
        return columns.length;
    }

    @Override
    public String getColumnName(int col)
    {
        return columns[col].name;
    }

    /** The row's task (an Entry) or assignment (a Column). */
    public Object getRow(int row)
    {
        return rows.get(row);
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        Object item = rows.get(row);
        if (item instanceof Column)
        {
            Column assignment = (Column) item;
            switch (col)
            {
                case 1:
                    return assignment.getChangeRecord() == null ? "" : assignment.getChangeRecord().getName();
                case 2:
                    return new Quantity(assignment.getWorkAmount().getValue(), project.getWorkUnit());
                case 6:
                    return assignment.getCost();
                case 8:
                    return Boolean.FALSE;
                default:
                    return null;
            }
        }
        Entry entry = (Entry) item;
        if (col == 8)
        {
            return entry.hasChildren();
        }
        Object value = entry.getField(FIELDS[col]);
        return value instanceof DurationValue ? new Quantity((DurationValue) value) : value;
    }

    public PeriodColumn getColumn(int col)
    {
        return columns[col];
    }

    // 0 collapsed summary, 1 leaf task, 2 assignment, 3 expanded summary (icons of TreeCellRenderer)
    public int getNodeType(int row)
    {
        Object item = rows.get(row);
        if (item instanceof Column)
        {
            return 2;
        }
        return ((Entry) item).hasChildren().booleanValue() ? 3 : 1;
    }

    /** Indent level: the task's outline level; an assignment one below its task. */
    public int getLevel(int row)
    {
        Object item = rows.get(row);
        if (item instanceof Column)
        {
            return getLevel(rows.lastIndexOf(((Column) item).getEntry(), row)) + 1;
        }
        Integer level = (Integer) ((Entry) item).getField(8);
        return level == null ? 0 : level.intValue();
    }
}
