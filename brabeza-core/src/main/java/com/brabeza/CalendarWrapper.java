package com.brabeza;

import java.util.Calendar;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectCalendar;

/**
 * A calendar: its name and which week days are working days.
 */
public class CalendarWrapper
{
    private String name;
    // index 1..7 = Sunday..Saturday; 1 working, 0 non-working
    private int[] dayFlags = new int[8];
    private ProjectCalendar calendar;

    public CalendarWrapper(ProjectCalendar calendar, ProjectLoader loader)
    {
        name = calendar.getName();
        this.calendar = calendar;
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++)
        {
            // MPXJ Day and java.util.Calendar both number Sunday 1 to Saturday 7, so the same loop
            // value serves both.
            dayFlags[day] = calendar.isWorkingDay(Day.getInstance(day)) ? 1 : 0;
        }
    }

    /**
     * Default calendar: Monday to Friday working.
     */
    public CalendarWrapper(ProjectLoader loader)
    {
        // There is no ProjectCalendar here, so isWorking always falls back to the week-day flags.
        name = "Standard";
        for (int day = Calendar.MONDAY; day <= Calendar.FRIDAY; day++)
        {
            dayFlags[day] = 1;
        }
    }

    public String getName()
    {
        return name;
    }

    /**
     * The day must be 1..7; 0 returns 0 and any other value throws ArrayIndexOutOfBoundsException.
     */
    public int getDayFlag(int day)
    {
        return dayFlags[day];
    }

    /**
     * @param withExceptions true to take the calendar's exceptions into account, else only the week days
     */
    public boolean isWorking(Calendar day, boolean withExceptions)
    {
        if (withExceptions && calendar != null)
        {
            // The calendar's exceptions (holidays, extra working days) decide the result here, not
            // the flags.
            return calendar.isWorkingDate(day.getTime());
        }
        return dayFlags[day.get(Calendar.DAY_OF_WEEK)] == 1;
    }
}
