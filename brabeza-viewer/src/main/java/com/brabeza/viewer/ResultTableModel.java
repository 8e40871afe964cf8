/*
 * Table model filled from the assignment wrappers of one Entry. loadEntries clears the rows, adds
 * a four-value row for each Column item and fires a data-changed event to the listener given at
 * construction. Rows are Vectors held in a Vector, and the three column names come from a string
 * table decoded when the class loads.
 */
package com.brabeza.viewer;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Column;
import com.brabeza.Entry;

/**
 * Table model with one row for each column item in an entry's list
 */
public class ResultTableModel extends AbstractTableModel
{
    /**
     * Three names, so getColumnCount reports 3 even though each row stores four values; the fourth
     * can be reached only through getValueAt(row, 3).
     */
    private String[] columnNames =
            {
                    strings[1],
                    strings[2],
                    strings[0],
            };

    // store a vector of vectors
    private Vector    rows = null;

    /**
     * @param dataListener The listener that should be notified when data
     * changes
     */
    public ResultTableModel(PredecessorAction dataListener)
    {
        super();

        // Registered before any data exists, so this listener receives the event fired by every
        // later loadEntries call.
        addTableModelListener(dataListener);

        // initialize the data structures
        rows = new Vector();
    } // end ctor


    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
        Vector rawRow = (Vector)rows.elementAt(row);

        return rawRow.elementAt(col);
    }

    public Class getColumnClass(int c)
    {
        // Takes the class from row 0, so at least one row is needed; on an empty model elementAt
        // throws ArrayIndexOutOfBoundsException.
        return getValueAt(0, c).getClass();
    }

    public void loadEntries(Entry topEntry)
    {
    	// Read once before the loop; a nonzero gate stops at the first item, which leaves the
    	// model empty.
    	int mode = PredecessorAction.gate;

        // Clearing first means that a null entry or a null list still yields an empty table and a
        // change event.
        clearRows();

        if (null != topEntry)
        {
            LinkedList assignments = topEntry.getAssignmentWrappers();

            if (null != assignments)
            {
                // Load the model
                for (ListIterator iter = (ListIterator)assignments.iterator(); iter.hasNext(); )
                {
                    Object item = iter.next();

                    if (mode != 0)
                    {
                        break;
                    } //end if

                    // Only Column items add rows; other wrapper types in the list are skipped.
                    if (item instanceof Column)
                    {
                        Column col = (Column)item;
                        Vector row = new Vector();
                        // Row layout: change record id, change record name, units, and the id
                        // again as a fourth value.
                        row.add(col.getChangeRecord().getUniqueId());
                        row.add(col.getChangeRecord().getName());
                        row.add(col.getUnits());
                        row.add(col.getChangeRecord().getUniqueId());

                        rows.add(row);
                    } //end if
                }
            }
        }

        // Fired even when nothing was loaded, so listeners also learn when the table has been
        // emptied.
        this.fireTableDataChanged();
    }

    void clearRows()
    {
        rows.clear();
    }

    /**
     * Filled in slot order 0, 1, 2 by the block below; the column names read slots 1, 2 and 0 in
     * that order.
     */
    static final private String[] strings;

    // Decode the encoded string table
    static {
        String[] decoded = new String[3];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = -1;
        // Three outer passes, with step -1, 0 and 1, store slots 0, 1 and 2; only the last pass
        // assigns the finished array to strings.
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char c = work[index];
                        int key;
                        // XORs each character with one of five fixed values chosen by its position
                        // modulo 5.
                        switch (pos % 5) {
                            case 0:
                                key = 122;
                                break;
                            case 1:
                                key = 60;
                                break;
                            case 2:
                                key = 118;
                                break;
                            case 3:
                                key = 116;
                                break;
                            default:
                                key = 54;
                                break;
                        }
                        work[index] = (char) (c ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    int end = limit;
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }
} // end class ResultTableModel
