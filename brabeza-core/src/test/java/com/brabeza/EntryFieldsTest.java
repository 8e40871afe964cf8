package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;

import org.junit.Test;

/**
 * The task table's enum columns as Entry.getField gives them: constraint (25), status (180) and type (226).
 */
public class EntryFieldsTest
{
    private static Entry row(Task task)
    {
        // Each call builds a new row, so every assertion sees the task as it stands at that
        // moment.
        return new Entry(task, 0, new ProjectLoader());
    }

    // each MPXJ constraint becomes the Priority of its initials (FNET shown as NONE); status follows the percent
    // complete, type the milestone flag
    @Test
    public void enumColumnsMapConstraintStatusAndType()
    {
        for (ConstraintType type : ConstraintType.values())
        {
            // A new project for each constraint, so each row's task carries only that constraint.
            Task task = new ProjectFile().addTask();
            task.setConstraintType(type);
            StringBuilder initials = new StringBuilder();
            // Initials of the enum name: START_NO_EARLIER_THAN gives SNET and MUST_START_ON gives
            // MSO.
            for (String word : type.name().split("_"))
            {
                initials.append(word.charAt(0));
            }
            String expected = type == ConstraintType.FINISH_NO_EARLIER_THAN ? "NONE" : initials.toString();
            assertEquals(expected, ((Priority) row(task).getField(25)).name());
        }

        // With no percent complete set the status is NotStarted; 50 gives InProgress and 100 gives
        // Complete.
        Task task = new ProjectFile().addTask();
        assertSame(Kind.NotStarted, row(task).getField(180));
        task.setPercentageComplete(Integer.valueOf(50));
        assertSame(Kind.InProgress, row(task).getField(180));
        task.setPercentageComplete(Integer.valueOf(100));
        assertSame(Kind.Complete, row(task).getField(180));
        // Same task as above: being complete leaves it a TASK, and only the milestone flag turns
        // it into a MILESTONE.
        assertSame(RowType.TASK, row(task).getField(226));
        task.setMilestone(true);
        assertSame(RowType.MILESTONE, row(task).getField(226));
    }
}
