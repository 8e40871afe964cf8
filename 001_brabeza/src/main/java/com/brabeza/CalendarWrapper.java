package com.brabeza;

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

    public CalendarWrapper(ProjectCalendar calendar, ProjectLoader loader)
    {
        name = calendar.getName();
        for (int day = 1; day <= 7; day++)
        {
            dayFlags[day] = calendar.isWorkingDay(Day.getInstance(day)) ? 1 : 0;
        }
    }

    /**
     * Default calendar: Monday to Friday working.
     */
    public CalendarWrapper(ProjectLoader loader)
    {
        name = "Standard";
        for (int day = 2; day <= 6; day++)
        {
            dayFlags[day] = 1;
        }
    }

    public String getName()
    {
        return name;
    }

    public int getDayFlag(int day)
    {
        return dayFlags[day];
    }
}
