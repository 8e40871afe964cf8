package com.brabeza.viewer;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Column;

/**
 * Right table of the overview: the rows of the tree split into period columns. No columns until setLevel.
 */
class RowHeaderModel extends AbstractTableModel
{
    /**
     * Rows come straight from the tree model, so row indexes here always match the tree table's
     * rows.
     */
    private final TreeTableModel source;
    private final Vector<PeriodColumn> periods = new Vector<PeriodColumn>();
    private int level = 0;

    RowHeaderModel(TreeTableModel source)
    {
        this.source = source;
    }

    /** Rebuilds the period columns for a zoom level (0 day .. 4 month). */
    public void setLevel(int level)
    {
        // The level is kept for getValueAt, so it must be set before any cell is read. Columns are
        // rebuilt from scratch on every call.
        this.level = level;
        periods.clear();
        Date start = DateRange.getStartDate();
        Date end = DateRange.getEndDate();
        // Without both range ends the model keeps zero columns.
        if (start == null || end == null)
        {
            return;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        // One column per period while the period start lies before the end date. Each start's
        // milliseconds become both identifier and header text, and getValueAt parses that
        // identifier back into a Date.
        while (calendar.getTime().before(end))
        {
            CalendarUtil.truncate(calendar, level >= 3);
            long millis = calendar.getTimeInMillis();
            periods.add(new PeriodColumn(Long.toString(millis), 60, SwingConstants.RIGHT, periods.size(),
                    Long.toString(millis)));
            CalendarUtil.step(calendar, level);
        }
    }

    @Override
    public int getRowCount()
    {
        return source.getRowCount();
    }

    @Override
    public int getColumnCount()
    {
        return periods.size();
    }

    /** The work of an assignment row in the column's period; task rows stay empty. */
    @Override
    public Object getValueAt(int row, int col)
    {
        // Non-Column rows and periods without a value show as an empty string, never null.
        Object item = source.getRow(row);
        if (!(item instanceof Column))
        {
            return "";
        }
        Date periodStart = new Date(Long.parseLong(periods.get(col).identifier.toString()));
        Object value = PeriodValues.valueAt((Column) item, periodStart, level);
        return value == null ? "" : value;
    }
}
