/*
 * Computes a padded date range and a scale grid for a time chart at period levels 0 to 4, which
 * zoomIn and zoomOut step through. setRange snaps the dates to day bounds and widens them by
 * weeks, months, quarters or years as the level requires. It builds or resets the ScaleGrid from
 * the new start and the level's scale, then may push the end right according to a user view
 * option. Both static day helpers share one calendar.
 */
package com.brabeza.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeScaleRange {
    /**
     * 16, the same value periodScale returns for level 0.
     */
    public float scale = 2 * 8.0f;
    private Date startDate = null;
    private Date endDate = null;
    ScaleGrid grid = null;
    int periodType;

    public TimeScaleRange(int periodType) {
        this.periodType = periodType;
    }

    /**
     * startOfDay and endOfDay each overwrite this shared instance's time and fields before reading
     * it back, in the default time zone.
     */
    private static GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();

    /**
     * E.g. 14:35:10.250 becomes 00:00:00.000 on the same day.
     */
    public static Date startOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date endOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public void setRange(Date start, Date end)
    {
        // A null start or end leaves the range and grid unchanged.
        if (start == null || end == null)
            return;

        startDate = startOfDay(start);
        endDate = endOfDay(end);

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(startDate);
        // Scale is taken from the start date before the cases move cal, so for levels 3 and 4 it
        // depends on the start year's length.
        float nextScale = scaleFor(cal);

        switch (periodType)
        {
            case 0:
                // DAY_OF_WEEK runs from Sunday as 1, so a Wednesday (4) steps back 3 days to
                // Sunday, then 7 more.
                cal.add(Calendar.DAY_OF_YEAR, -1 * (cal.get(Calendar.DAY_OF_WEEK) - 1));
                cal.add(Calendar.DAY_OF_MONTH, -7);
                startDate = cal.getTime();
                cal.setTime(endDate);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                // End on a Wednesday (4) adds 7 - 4 + 7 = 10 days, reaching Saturday of the
                // following week.
                cal.add(Calendar.DAY_OF_YEAR, 7 - cal.get(Calendar.DAY_OF_WEEK) + 7);
                endDate = cal.getTime();
                // With FilterPanel.state zero each case ends here; otherwise execution falls into
                // the next case, which reworks cal.
                if (FilterPanel.state == 0)
                    break;
            case 1:
            case 2:
                CalendarUtil.truncate(cal, true);
                cal.add(Calendar.MONTH, -1);
                startDate = cal.getTime();

                cal.setTime(endDate);
                // Month 11 plus one rolls into January of the next year under the calendar's
                // lenient default.
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                CalendarUtil.truncate(cal, true);
                cal.add(Calendar.MONTH, 1);
                // Stepping back one minute keeps the end just before the next boundary.
                cal.add(Calendar.MINUTE, -1);
                endDate = cal.getTime();
                if (FilterPanel.state == 0)
                    break;
            case 3: //quarters
                // A negative month from quarterOf times 3 minus 6 rolls back into the previous
                // year.
                cal.set(Calendar.MONTH, (CalendarUtil.quarterOf(cal.get(Calendar.MONTH)) * 3) - 3 - 3);
                CalendarUtil.truncate(cal, true);
                startDate = cal.getTime();
                cal.setTime(endDate);
                cal.set(Calendar.MONTH, CalendarUtil.quarterOf(cal.get(Calendar.MONTH)) * 3 + 3);
                CalendarUtil.truncate(cal, true);
                cal.add(Calendar.MINUTE, -1);
                endDate = cal.getTime();
                if (FilterPanel.state == 0)
                    break;
            case 4: //years
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                cal.add(Calendar.YEAR, -1);
                CalendarUtil.truncate(cal, true);
                startDate = cal.getTime();
                cal.setTime(endDate);
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
                cal.set(Calendar.DAY_OF_MONTH, 31);
                cal.add(Calendar.YEAR, 1);
                CalendarUtil.truncate(cal, false);
                endDate = cal.getTime();
        }

        // The first call creates the grid; later calls reset the same object, so a grid already
        // returned by getGrid stays current.
        if (grid == null) {
            grid = new ScaleGrid(startDate, nextScale);
            if (FilterPanel.state != 0)
                grid.reset(startDate, nextScale);
        } else
            grid.reset(startDate, nextScale);

        // The option is compared with three localized messages; a match moves the end 144, 72 or
        // 144 grid x-units further, and with FilterPanel.state zero the first match returns.
        String value = UserOptions.getUserSettings().getViewOption();
        if (value.equals(Messages.getMessage(strings[1]))) {
            float pos = grid.getX(endDate);
            pos = pos + 72 * 2;
            endDate = grid.getDate(pos);
            if (FilterPanel.state == 0)
                return;
        }
        if (value.equals(Messages.getMessage(strings[0]))) {
            float pos = grid.getX(endDate);
            pos = pos + 72;
            endDate = grid.getDate(pos);
            if (FilterPanel.state == 0)
                return;
        }
        if (value.equals(Messages.getMessage(strings[2]))) {
            float pos = grid.getX(endDate);
            pos = pos + 72 * 2;
            endDate = grid.getDate(pos);
        }
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void zoomIn() {
        if (periodType != 4)
            periodType++;
    }

    public void zoomOut() {
        if (periodType != 0)
            periodType--;
    }

    public ScaleGrid getGrid() {
        return grid;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Level 1 gives 16/3 and level 2 gives 16/7; levels 3 and 4 divide 32 and 16 by
     * days-per-month, e.g. 365/12 ≈ 30.42 gives about 1.052 and 0.526.
     */
    private static float periodScale(int periodType, GregorianCalendar cal) {
        switch (periodType) {
            case 1:
                return 5.3333335F;
            case 2:
                return 2.2857144F;
            case 3:
                return 32.0F / (cal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12.0F);
            case 4:
                return (2 * 8.0f) / (cal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12.0f);
            default:
                return 2 * 8.0f;
        }
    }

    public float scaleFor(GregorianCalendar cal) {
        return periodScale(periodType, cal);
    }

    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode(""),
    };

    // XOR-decodes a string constant
    private static String decode(String s) {
        // Each character is XORed with one of five keys chosen by index modulo 5, then the string
        // is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
