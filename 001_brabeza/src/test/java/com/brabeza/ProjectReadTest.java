package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.Test;

/**
 * Reading a project into the core's rows: an MSPDI file written with MPXJ's own writer,
 * read with the reader the core picks for MSPDI, then wrapped as ProjectLoader.readProjectFile does.
 */
public class ProjectReadTest
{
    static ProjectFile sample() throws Exception
    {
        ProjectFile file = new ProjectFile();
        file.addDefaultBaseCalendar();
        Task summary = file.addTask();
        summary.setName("Build");
        Task design = summary.addTask();
        design.setName("Design");
        design.setStart(new GregorianCalendar(2024, Calendar.MARCH, 4, 8, 0).getTime());
        design.setDuration(Duration.getInstance(2, TimeUnit.DAYS));
        design.setCritical(true);
        Task code = summary.addTask();
        code.setName("Code");
        code.setDuration(Duration.getInstance(3, TimeUnit.DAYS));
        code.addPredecessor(design, RelationType.FINISH_START, null);
        Resource ann = file.addResource();
        ann.setName("Ann");
        Resource unnamed = file.addResource();
        ResourceAssignment work = design.addResourceAssignment(ann);
        work.setWork(Duration.getInstance(16, TimeUnit.HOURS));
        design.addResourceAssignment(unnamed);
        File xml = File.createTempFile("read", ".xml");
        xml.deleteOnExit();
        new MSPDIWriter().write(file, xml);
        return new MSPDIReader().read(xml);
    }

    @Test
    public void readsTasksResourcesAndAssignmentsIntoRows() throws Exception
    {
        ProjectLoader loader = new ProjectLoader();
        ProjectWrapper wrapper = new ProjectWrapper(loader, sample());
        Task design = null;
        for (Task task : wrapper.getTasks())
        {
            if ("Design".equals(task.getName())) design = task;
        }
        // a second assignment to an unnamed resource keeps the names gathered so far
        assertEquals("Ann", design.getResourceNames());

        Entry row = new Entry(design, 0, loader);
        assertEquals("Design", row.getField(1));
        assertEquals(2, ((Integer) row.getField(8)).intValue());
        assertEquals(Boolean.TRUE, row.getField(11));
        assertEquals(2.0, ((DurationValue) row.getField(4)).getAmount(), 0.001);

        for (ResourceAssignment assignment : design.getResourceAssignments())
        {
            if (assignment.getResource() != null && "Ann".equals(assignment.getResource().getName()))
            {
                // work is held in the loader's work unit, hours by default
                assertEquals(16.0, new Column(assignment, loader).getWorkAmount().getValue(), 0.001);
            }
        }
    }

    @Test
    public void writesMspdiThatReadsBack() throws Exception
    {
        ProjectWrapper wrapper = new ProjectWrapper(new ProjectLoader(), sample());
        File out = File.createTempFile("write", ".xml");
        out.deleteOnExit();
        wrapper.writeTo(out.getPath());
        ProjectFile back = new MSPDIReader().read(out);
        boolean found = false;
        for (Task task : back.getAllTasks())
        {
            found |= "Code".equals(task.getName()) && task.getPredecessors().size() == 1;
        }
        assertTrue(found);
    }
}
