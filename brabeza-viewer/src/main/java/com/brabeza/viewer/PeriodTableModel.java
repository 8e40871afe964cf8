/*
 * A table model that spreads each row of a Session across columns, one per time step over the
 * global DateRange, with cell values taken from PeriodValues. The column list, the source Session
 * and the period type are static, so each new instance or setPeriodType call replaces them for
 * every instance. setPeriodType builds the columns. Each column's identifier holds its start time
 * in milliseconds, and getValueAt parses it back into the date it queries.
 */
package com.brabeza.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ChangeRecord;
import com.brabeza.Column;
import com.brabeza.ProjectLoader;
import com.brabeza.DurationUnit;

/**
 * Table model presenting the rows of a Session split into period columns.
 */
public class PeriodTableModel extends AbstractTableModel
{

	private static Vector<PeriodColumn> periods = null;
	private static Session sourceModel = null;
	private static int periodType = 0;

	private static Quantity emptyCellFormat;

	/**
	 * @param source
	 *            Session to decorate.
	 */
	public PeriodTableModel(Session source)
	{
		periods = new Vector<PeriodColumn>();
		sourceModel = source;
		// An hours quantity with its flag set; day-level cells for non-working days return it in
		// place of a value.
		emptyCellFormat = new Quantity(DurationUnit.HOURS);
		emptyCellFormat.setFlag(true);
	}
	
	public NamedOption getPeriod(int index)
	{
		return periods.elementAt(index);
	}

	/**
	 * Rebuilds the period columns for the given period type.
	 */
	public void setPeriodType(int type)
	{
        boolean b = Session.altMode;
        periodType = type;

		refresh();

		long startTimeMillis = DateRange.getStartDate().getTime();
		long endTimeMillis = DateRange.getEndDate().getTime();

		int columnNumber = 0;
		periods.removeAllElements();
		int columnWidth = 60;

        GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(startTimeMillis);
		// Each column starts at the truncated calendar time, with the deeper truncation used for
		// types 3 and 4; the calendar then steps by one day, 3 days, 7 days or one month,
		// depending on the type.
		while (calendar.getTimeInMillis() < endTimeMillis)
		{
			CalendarUtil.truncate(calendar, type >= 3);
			int scaledWidth = columnWidth;
			// In look-and-feel mode 1 the 60-pixel width is scaled; for example, a scale of 1.5
			// gives 90.
			if(UiUtils.getLafMode() == 1)
				scaledWidth = (int)(columnWidth * UiUtils.getScale());

			periods.add(new PeriodColumn(Long.toString(calendar.getTimeInMillis()), scaledWidth, 4, columnNumber++, Long
                    .toString(calendar.getTimeInMillis())));

			// without the flag each type advances by its own step; with it the steps accumulate
			switch (type)
			{
			case 0:
				calendar.add(Calendar.DATE, 1);
                if(!b)break;
			case 1:
				calendar.add(Calendar.DATE, 3);
                if(!b)break;
			case 2:
				calendar.add(Calendar.DATE, 7);
                if(!b)break;
			case 3:
			case 4:
				calendar.add(Calendar.MONTH, 1);
			}
            if(b)break;
		}

	}

	public void onDataChanged(ProjectLoader project)
	{
	}

	public void refresh()
	{
	}

	public Session getSourceModel()
	{
		return sourceModel;
	}


	public int getPeriodType()
	{
		return periodType;
	}

	public int getRowCount()
	{
		return sourceModel.getRowCount();
	}

	public int getColumnCount()
	{
		return periods.size();
	}

	/**
	 * Column -1 asks the Session for the row's underlying object. Column and ChangeRecord entries
	 * are looked up at the column's date; any other object leaves the result null.
	 */
	public Object getValueAt(int row, int col)
	{
		Object result = null;

		PeriodColumn column = periods.get(col);
		Date finishDate = new Date();
		finishDate.setTime(Long.valueOf(column.identifier.toString()));

		ChangeRecord changeRecord = null;
		try
		{
			Object entry = sourceModel.getValueAt(row, -1);
			if (entry instanceof Column)
			{
				Column field = (Column) entry;
				changeRecord = field.getChangeRecord();
				result = PeriodValues.valueAt(field, finishDate, periodType);
			} else if (entry instanceof ChangeRecord)
			{
				changeRecord = (ChangeRecord) entry;
				result = PeriodValues.valueAt(changeRecord, finishDate, periodType);
			}

			// For type 0, days that fall outside the change record's working schedule show
			// emptyCellFormat in place of the looked-up value.
			switch (periodType)
			{
			case 1:
			case 2:
			case 3:
			case 4:
				if (!Session.altMode)
					break;
			default:
				if (changeRecord != null)
				{
					GregorianCalendar startDate = (GregorianCalendar) GregorianCalendar.getInstance();
					startDate.setTime(finishDate);
					CalendarUtil.truncate(startDate, false);
					if (!changeRecord.getSchedule().isWorking(startDate, true))
						result = emptyCellFormat;
				}
			}

		} catch (Exception ep)
		{
		}

		// A null result, including one left by an exception caught above, becomes an empty string,
		// so this method does not return null.
		if (result == null)
		    result = "";
		return result;
	}
}
