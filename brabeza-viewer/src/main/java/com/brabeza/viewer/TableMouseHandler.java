/*
 * Mouse handler for an owner's task table. Popup-trigger and control presses select the cell under
 * the pointer and record their time, so a click that follows within 500 ms is ignored. Other
 * clicks, unless they land on a row's expand icon, select the entry's row and, with the alt toggle
 * on, run the cell's action. With the alt toggle, moving the mouse over columns calls
 * SPVFrame.beginBusy or endWait.
 */
package com.brabeza.viewer;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;


import com.brabeza.TableColumn;
import com.brabeza.FieldIds;
import com.brabeza.Entry;

public class TableMouseHandler extends MouseAdapter implements MouseMotionListener
{
    /**
     * Static, so it is shared by every handler; it is true only while handleCellAction runs.
     */
    private static boolean handlingClick = false;
    private String filter;
    TaskTableOwner owner = null;
    /**
     * Event time of the last popup-trigger or control press; it stays 0 until the first such
     * press.
     */
    long lastPressTime = 0;

    public TableMouseHandler(TaskTableOwner owner)
    {
        this.owner = owner;
    }

    public void setFilter(String s)
    {
        filter = s;
    }

    public void mouseClicked(MouseEvent e)
    {
        // this is a workaround due to the fact that ctrl-click when
        // handled using a MousePressed event is interpreted as a right-click
        // in Java
        boolean recentPress = lastPressTime + 500 > e.getWhen();

        if (!recentPress && !isOnIcon(e))
        {
            int row = owner.getTaskTable().rowAtPoint(e.getPoint());
            Entry entry = owner.getRowModel().entryAt(row);

            if (null != entry)
            {
                if (!entry.isBlank())
                {
                    owner.setRowSelected(entry.getId(), false);

                    if (SPVFrame.isAltToggled(e))
                    {
                        handleCellAction(e);
                        // Consumed only after a cell action, so plain selection clicks still reach
                        // other listeners.
                        e.consume();
                    }
                }
            }
        }
    }

    public void mouseExited(MouseEvent e)
    {
        if (!owner.canDrop(e))
        {
            SPVFrame.endWait(true);
        }
    }

    public void mousePressed(MouseEvent e)
    {
        // Press and release both go through handlePress because platforms differ on which of the
        // two reports isPopupTrigger.
        handlePress(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        handlePress(e);
    }

    private void handlePress(MouseEvent e)
    {
        // We have a new event
        // we need to make sure that right-click selections get
        // highlighted to help indicate the focus of the pop-up menu
        if (((e.isPopupTrigger()) || (e.isControlDown())) && (null != e.getPoint()))
        {
        	lastPressTime = e.getWhen();
        	
            owner.canSelect(e);

            Point p = e.getPoint();
            TaskTable table = owner.getTaskTable();
            final int row = table.rowAtPoint(p);
            final int col = table.columnAtPoint(p);

            // Any exception from the selection calls is swallowed, which leaves the previous
            // selection in place while the event is still consumed.
            try
            {
                if (row >= 0)
                {
                    if (table.getRowCount() > 0)
                    {
                        if (table.getRowCount() >= row)
                        {
                            if (table.getColumnCount() >= col)
                            {
                                table.setRowSelectionInterval(row, row);
                                table.setColumnSelectionInterval(col, col);
                            } //end if
                        } //end if
                    } //end if
                } //end if
            }
            catch (Exception ignore)
            {} //end try/catch

            e.consume();
        } //end if
    } //end handlePress(MouseEvent)

    private void handleCellAction(MouseEvent e)
    {
        handlingClick = true;

        Point p = e.getPoint();
        EntryTableModel model = owner.getRowModel();
        // Converting to a model row and model column lets CellActions act on the same cell after
        // the view has been sorted or its columns moved.
        final int row = model.toModelIndex(owner.getTaskTable().rowAtPoint(p));
        final int col = owner.getTaskTable().convertColumnIndexToModel(owner.getTaskTable().columnAtPoint(p));

        // Process shift-click differently
        if (e.isShiftDown())
        {
            model.getEntry(row).toggleAll();
        }

        CellActions.handleClick(model, row, col, owner, filter);

        handlingClick = false;
    }

    private boolean isOnIcon(MouseEvent e)
    {
        boolean onIcon = false;
        Point p = e.getPoint();
        EntryTableModel model = owner.getRowModel();

        if (model.getRowCount() > 0)
        {
        	TaskTable table = owner.getTaskTable();
            int viewRow = table.rowAtPoint(p);
            final int col = table.columnAtPoint(p);
            final int row = model.toModelIndex(viewRow);

            // Both the horizontal icon test and CellActions.isIconCell must pass; an empty model
            // always counts as not on an icon.
            onIcon = isPointOnIcon(table, model, row, p) && CellActions.isIconCell(model, table, viewRow, col);
        }

        return onIcon;
    }

    private boolean isPointOnIcon(TaskTable table, EntryTableModel model, int row, Point p)
    {
        final int mode = ViewerState.mode;
        int w = 0;
        int i = 0;
        Object value;

        // Sum the widths of the columns left of the primary column
        while (true)
        {
            if (i < table.getColumnCount())
            {
                javax.swing.table.TableColumn c = table.getColumnModel().getColumn(i);
                String identifier = (String)c.getIdentifier();
                value = table.getPrimaryColumnName();

                // A nonzero ViewerState.mode stops at the first column without adding any width,
                // so w stays 0.
                if (mode != 0)
                {
                    value = model.getCellValue(row, 8);
                    break;
                } //end if

                if (((String)value).compareTo(identifier) != 0)
                {
                    w += c.getWidth();
                    ++i;
                    continue;
                } //end if
            } //end if

            value = model.getCellValue(row, 8);
            break;
        } //end while

        Integer level = (Integer)value;

        if (level == null)
        {
            level = new Integer(0);
        }

        // Model column 8 is the indent level, at 10 pixels a level: a primary column starting at x
        // 150 with level 2 places the icon from 170 to 170 plus the icon's width.
        w += (10 * level.intValue());

        int iconW = ColoredTableCellRenderer.iconExpanded.getIconWidth();
        return (p.x >= w) && (p.x <= w + iconW);
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
        if (owner.canDrag(e) || !SPVFrame.isAltToggled(e))
        {
        } //end if
        else
        {
            Point p = e.getPoint();
            final int col = owner.getTaskTable().convertColumnIndexToModel(owner.getTaskTable().columnAtPoint(p));

            // columnAtPoint gives -1 outside every column, and that converts to -1, so nothing is
            // updated.
            if (col > -1)
            {
            	String prop = FieldIds.getById(col).getProperty();
            	
                if (TableColumn.isClickable(prop))
                {
                    SPVFrame.beginBusy();

                    // With mode 0 a clickable column only begins the busy state; with any other
                    // mode, and for columns that are not clickable, endWait follows.
                    if (ViewerState.mode == 0)
                    {
                        return;
                    } //end if
                } //end if

                SPVFrame.endWait(true);
            } //end if
        } //end else
    } //end mouseMoved

    public static boolean isHandlingClick()
    {
        return handlingClick;
    } //end isHandlingClick()
} //end class TableMouseHandler
