package com.brabeza.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.CalendarWrapper;
import com.brabeza.ChangeRecord;
import com.brabeza.Column;

/**
 * Work of an assignment or a resource in the period that starts at a date. An assignment's work is spread
 * evenly over the working days (by its resource's calendar) between its task's start and finish; a resource's
 * work is the sum of its assignments'.
 */
class PeriodValues
{
    // period type: 0 day .. 4 month, as in PeriodTableModel.setPeriodType
    static Object valueAt(Column assignment, Date periodStart, int periodType)
    {
        return toValue(workIn(assignment, periodStart, periodType));
    }

    static Object valueAt(ChangeRecord resource, Date periodStart, int periodType)
    {
        double work = 0;
        for (Column assignment : resource.getAssignmentWrappers())
        {
            work += workIn(assignment, periodStart, periodType);
        }
        return toValue(work);
    }

    private static Object toValue(double work)
    {
        // Zero work maps to null, which the table turns into a blank cell.
        return work == 0 ? null : new Quantity(work, SPVFrame.getProject().getWorkUnit());
    }

    /** Work, in the project's work unit, of the assignment in the period that starts at periodStart. */
    static double workIn(Column assignment, Date periodStart, int periodType)
    {
        // Fields 2 and 3 of the task are read as its start and finish. If either is missing, there
        // is no work.
        Date start = (Date) assignment.getEntry().getField(2);
        Date finish = (Date) assignment.getEntry().getField(3);
        if (start == null || finish == null)
        {
            return 0;
        }
        CalendarWrapper schedule = assignment.getChangeRecord().getSchedule();
        GregorianCalendar periodEnd = new GregorianCalendar();
        periodEnd.setTime(periodStart);
        // The period ends one step of its type after its start.
        CalendarUtil.step(periodEnd, periodType);
        int taskDays = workingDays(schedule, start, finish, start, finish);
        // A task with no working days gives 0 before the division.
        if (taskDays == 0)
        {
            return 0;
        }
        int periodDays = workingDays(schedule, start, finish, periodStart, periodEnd.getTime());
        // Work is spread evenly by working days, e.g. 40 h over 5 working days with 2 of them in
        // the period gives 16 h.
        return assignment.getWorkAmount().getValue() * periodDays / taskDays;
    }

    // working days that overlap both [start, finish) and [from, to)
    private static int workingDays(CalendarWrapper schedule, Date start, Date finish, Date from, Date to)
    {
        GregorianCalendar day = new GregorianCalendar();
        // Counts from the later of the two starts, truncated, up to but not including the earlier
        // end. Disjoint ranges give 0.
        day.setTime(start.after(from) ? start : from);
        CalendarUtil.truncate(day, false);
        Date end = finish.before(to) ? finish : to;
        int count = 0;
        while (day.getTime().before(end))
        {
            if (schedule.isWorking(day, true))
            {
                count++;
            }
            day.add(Calendar.DATE, 1);
        }
        return count;
    }
}
