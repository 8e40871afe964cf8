package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import net.sf.mpxj.RelationType;

import com.brabeza.ChildList;
import com.brabeza.ChildNode;
import com.brabeza.Entry;
import com.brabeza.FieldIds;

/**
 * The predecessors of a task: ID, name and link type (FS, SS, ...);
 * column 3 (not shown) holds the predecessor's unique id.
 */
public class PredecessorTableModel extends AbstractTableModel
{
    private final Vector<Object[]> rows = new Vector<Object[]>();

    public PredecessorTableModel(PredecessorAction dataListener)
    {
        addTableModelListener(dataListener);
    }

    public int getColumnCount()
    {
        return 3;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    /** The catalogue's names of the ID and name fields, then the link type's. */
    public String getColumnName(int col)
    {
        return col == 2 ? Messages.getMessage("") : FieldIds.nameOf(col);
    }

    public Object getValueAt(int row, int col)
    {
        return rows.get(row)[col];
    }

    public void loadEntries(Entry entry)
    {
        rows.clear();
        // A null entry or an unset field 9 leaves the table empty; any other type in field 9 makes
        // the cast throw.
        ChildList links = entry == null ? null : (ChildList) entry.getField(9);
        if (links != null)
        {
            for (ChildNode link : links.getDependencies())
            {
                Entry predecessor = link.getPredecessorTask();
                if (predecessor != null && accepts(predecessor))
                {
                    String type = RelationType.getInstance(link.getRelationType()).name();
                    // The link type is shortened to its first letter plus the letter after the
                    // first underscore, so FINISH_START gives "FS"; with no underscore the first
                    // letter repeats.
                    rows.add(new Object[] {predecessor.getField(0), predecessor.getField(1),
                            type.charAt(0) + "" + type.charAt(type.indexOf('_') + 1), predecessor.getId()});
                }
            }
        }
        // Fired even when no rows were added, so listeners also see a cleared table.
        fireTableDataChanged();
    }

    /** Whether the predecessor is listed; all are. */
    protected boolean accepts(Entry predecessor)
    {
        return true;
    }
}
