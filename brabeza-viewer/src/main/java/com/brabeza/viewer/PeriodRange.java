/*
 * Widens the global DateRange so that it starts and ends on boundaries of the current period
 * level, then creates or resets a ScaleGrid at the widened start with that level's unit width. The
 * end can then be pushed further out by a fixed pixel distance on the grid, chosen by the end
 * buffer setting. computeRange must run before getGrid or getEndDate return anything useful.
 * zoomIn and zoomOut only move the level within 0 to 4, so callers must run computeRange again
 * afterwards.
 */
package com.brabeza.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PeriodRange
{
    public float unitWidth = 40.0f;
    private Date startDate = null;
    private Date endDate = null;
    ScaleGrid grid = null;
    int period;
    /**
     * The three entries are compared, after lookup through Messages, with the end buffer setting.
     */
    private static final String[] strings;

    /**
     * XORs each entry's characters with a key that repeats through five values by position.
     */
    static
    {
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do
            {
                int key;
                switch (i % 5)
                {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 112;
                    break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public PeriodRange(int period)
    {
        this.period = period;
    }

    public void computeRange()
    {
        boolean b = RuntimeFlags.altMode;
        startDate = DateRange.getStartDate();
        endDate = DateRange.getEndDate();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        float unitWidth = unitWidth(calendar);

        switch (period)
        {
        case 0:
            // DAY_OF_WEEK counts from 1 for Sunday, so the start moves back to the Sunday of its
            // week; for example, a Wednesday (4) goes back 3 days.
            int dow = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            calendar.add(Calendar.DAY_OF_YEAR, -1 * dow);
            startDate = calendar.getTime();

            calendar.setTime(endDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            // Adding 7 - DAY_OF_WEEK lands on Saturday at 23:59:59; for example, a Thursday (5)
            // gains 2 days, and then one year is added.
            calendar.add(Calendar.DAY_OF_YEAR, 7 - calendar.get(Calendar.DAY_OF_WEEK));
            calendar.add(Calendar.YEAR, 1);
            endDate = calendar.getTime();
            if(!b)break;

        case 1:
        case 2:
        	CalendarUtil.truncate(calendar, true);
            startDate = calendar.getTime();

            calendar.setTime(endDate);
            // GregorianCalendar is lenient, so setting month index 12 rolls over into January of
            // the following year before truncation, and then one year is added.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            CalendarUtil.truncate(calendar, true);
            calendar.add(Calendar.YEAR, 1);
            endDate = calendar.getTime();
            if(!b)break;

        case 3:
            int quarter = CalendarUtil.quarterOf(calendar.get(Calendar.MONTH));
            // With quarter q, the month index becomes 3q - 3 and then moves back three more
            // months; for example, q = 2 gives index 3 and then index 0.
            calendar.set(Calendar.MONTH, (quarter * 3) - 3);
            calendar.add(Calendar.MONTH, -3);
            CalendarUtil.truncate(calendar, true);
            startDate = calendar.getTime();
                
            calendar.setTime(endDate);
            // The end's month index becomes 3q for its own quarter; for example, q = 2 gives index
            // 6 before truncation and the added year.
            calendar.set(Calendar.MONTH, (CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)) * 3));
            CalendarUtil.truncate(calendar, true);
            calendar.add(Calendar.YEAR, 1);
            endDate = calendar.getTime();
            if(!b)break;

        case 4:
            // The start moves to January of its year and the end to 31 December of its year, with
            // one further year added to the end.
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            CalendarUtil.truncate(calendar, true);
            startDate = calendar.getTime();

            calendar.setTime(endDate);
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            CalendarUtil.truncate(calendar, false);
            calendar.add(Calendar.YEAR, 1);
            endDate = calendar.getTime();
            if(!b)break;

        default:
        }

        // The grid is created once and reset after that, so anything holding the result of getGrid
        // keeps the same instance across recomputes.
        if (grid == null)
        {
            grid = new ScaleGrid(startDate, unitWidth);
            if(b)grid.reset(startDate, unitWidth);
        } else
        {
            grid.reset(startDate, unitWidth);
        }

        // Extends the aligned end by 144 pixels of grid distance for two of the options and by 72
        // for the other; a setting that matches none of them leaves the aligned end as it is.
        String endBufferSetting = UserOptions.getEndBufferSetting().getValue();

        if (endBufferSetting.equals(Messages.getMessage(strings[0])))
        {
            float xPosition = grid.getX(endDate) + 144.0f;
            endDate = grid.getDate(xPosition);
            if(!b)return;
        }

        if (endBufferSetting.equals(Messages.getMessage(strings[2])))
        {
            float xPosition = grid.getX(endDate) + 72.0f;
            endDate = grid.getDate(xPosition);
            if(!b)return;
        }

        if (endBufferSetting.equals(Messages.getMessage(strings[1])))
        {
            float xPosition = grid.getX(endDate) + 144.0f;
            endDate = grid.getDate(xPosition);
        }
    }

    public int getPeriod()
    {
        return period;
    }

    public void setPeriod(int p)
    {
        this.period = p;
    }

    /**
     * The level stops at 4 here and at 0 in zoomOut; the level chooses both the alignment in
     * computeRange and the unit width.
     */
    public void zoomIn()
    {
        if (period == 4)
            return;
        period++;
    }

    public void zoomOut()
    {
        if (period == 0)
            return;
        period--;
    }

    public ScaleGrid getGrid()
    {
        return grid;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * Levels 1 and 2 divide 40 by 3 and by 7. Levels 3 and 4 divide 40 by the year's days spread
     * over 12 months; for example, 365 days gives 40 / 30.42 ≈ 1.315. Level 0 and any other value
     * keep 40.
     */
    private static float unitWidthFor(int period, GregorianCalendar calendar)
    {
        float width = 40.0f;
        switch (period)
        {
        case 1:
            width = 13.333333f;
            break;
        case 2:
            width = 5.714286f;
            break;
        case 3:
            width = 40.0f / (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0f);
            break;
        case 4:
            width = 40.0f / (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0f);
            break;
        }
        return width;
    }

    public float unitWidth(GregorianCalendar calendar)
    {
        return unitWidthFor(period, calendar);
    }
}
