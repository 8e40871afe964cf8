package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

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
 * Reading a project into the core's rows: an MSPDI file written with MPXJ's own writer, read with the reader the
 * core picks for MSPDI, then wrapped as ProjectLoader.readProjectFile does; an XER file through readProjectFile
 * itself (while the file suffixes are hidden every file goes to the XER reader); an XML import through loadFromData.
 */
public class ProjectReadTest
{
    /** Sets what openProject sets before it reads. */
    private static void set(ProjectLoader loader, String name, Object value) throws Exception
    {
        // Names must match ProjectLoader's private fields exactly; a mismatch fails only at run
        // time.
        Field field = ProjectLoader.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(loader, value);
    }

    /**
     * Build holds Design (2 days from a fixed start) and Code (3 days, finish-to-start after
     * Design). Ann works 16 hours on Design. An unnamed resource follows Ann on Design and
     * precedes her on Code. The project is written and read back, so the tests see what the MSPDI
     * reader builds.
     */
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
        Task code = summary.addTask();
        code.setName("Code");
        code.setDuration(Duration.getInstance(3, TimeUnit.DAYS));
        code.addPredecessor(design, RelationType.FINISH_START, null);
        Resource ann = file.addResource();
        ann.setName("Ann");
        // Has no name, so getResourceNames is exercised with a nameless resource both after and
        // before a named one.
        Resource unnamed = file.addResource();
        ResourceAssignment work = design.addResourceAssignment(ann);
        work.setWork(Duration.getInstance(16, TimeUnit.HOURS));
        design.addResourceAssignment(unnamed);
        code.addResourceAssignment(unnamed);
        code.addResourceAssignment(ann);
        // deleteOnExit removes the file only when the JVM ends normally.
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
        // Both stay null if a name is lost on reading, and the assertions below then fail with a
        // NullPointerException.
        Task design = null;
        Task code = null;
        for (Task task : wrapper.getTasks())
        {
            if ("Design".equals(task.getName())) design = task;
            if ("Code".equals(task.getName())) code = task;
        }
        // a second assignment to an unnamed resource keeps the names gathered so far, a first one adds none
        assertEquals("Ann", design.getResourceNames());
        assertEquals("Ann", code.getResourceNames());

        // durations come as the viewer's duration values
        assertEquals(2.0, ((DurationValue) new Entry(design, 0, loader).getField(4)).getAmount(), 0.001);

        // work is held in the loader's work unit: the 16 hours of Ann's assignment are 2 days of 8 hours
        set(loader, "workUnit", DurationUnit.DAYS);
        // The unit is set before the Column is built, because WorkAmount converts only once, when
        // it is constructed.
        for (ResourceAssignment assignment : design.getResourceAssignments())
        {
            // The unnamed resource's assignment is skipped; only Ann's work is checked.
            if (assignment.getResource() != null && "Ann".equals(assignment.getResource().getName()))
            {
                assertEquals(2.0, new Column(assignment, loader).getWorkAmount().getValue(), 0.001);
            }
        }
    }

    /** An XML import as openProject hands it on: ProjectXmlReader's data loaded by loadFromData. */
    @Test
    public void importsTasksWithTheTaskNumberOfEachPredecessor() throws Exception
    {
        File xml = File.createTempFile("import", ".xml");
        xml.deleteOnExit();
        StringBuilder tasks = new StringBuilder("<project>");
        // Four tasks. Only task 4 names a predecessor: 3SS+2d, which is task 3, start-to-start,
        // with a lag.
        for (int id = 1; id <= 4; id++)
        {
            tasks.append("<task><id>").append(id).append("</id><name>T").append(id)
                    .append("</name><start>2024-03-04</start><finish>2024-03-05</finish><duration>2</duration>")
                    .append(id == 4 ? "<predecessors>3SS+2d</predecessors>" : "").append("</task>");
        }
        Files.write(xml.toPath(), tasks.append("</project>").toString().getBytes("UTF-8"));
        ProjectLoader loader = new ProjectLoader();
        set(loader, "resourceRegistry", new ResourceRegistry(loader));
        // loadFromData is private. invoke wraps anything it throws in an
        // InvocationTargetException.
        Method loadFromData = ProjectLoader.class.getDeclaredMethod("loadFromData", ProjectData.class);
        loadFromData.setAccessible(true);
        // the import's currency is the default locale's: a locale with a country, as on a user's machine
        Locale locale = Locale.getDefault();
        // The default locale is restored in finally, so a failed import does not leave later tests
        // running under Locale.US.
        Locale.setDefault(Locale.US);
        try
        {
            loadFromData.invoke(loader, new ProjectXmlReader().read(xml.getPath()));
        }
        finally
        {
            Locale.setDefault(locale);
        }

        ChildList links = (ChildList) loader.findTaskById(Integer.valueOf(4)).getField(9);
        assertEquals(1, links.getDependencies().size());
        ChildNode link = links.getDependencies().getFirst();
        // The predecessor's id from the import comes back as the MPXJ unique id, so 3 stays 3.
        assertEquals(Integer.valueOf(3), link.getPredecessorTask().getUniqueId());
        // getRelationType gives the raw value, so the expected value is the enum's getValue().
        assertEquals(RelationType.START_START.getValue(), link.getRelationType());
    }

    /** Ann's work: 16 h on Design and 8 h on Code in an XER file read by readProjectFile. */
    @Test
    public void resourceWorkIsTheSumOfItsAssignments() throws Exception
    {
        File xer = File.createTempFile("read", ".xer");
        xer.deleteOnExit();
        // Tab-separated XER tables: %T names a table, %F its columns, %R a row, and %E ends the
        // file. Ann (7) has 16 on Design (11) and 8 on Code (12).
        String[] lines = {"ERMHDR\t7.0", "%T\tPROJECT", "%F\tproj_id\tproj_short_name", "%R\t1\tP",
            "%T\tRSRC", "%F\trsrc_id\trsrc_name", "%R\t7\tAnn",
            "%T\tTASK", "%F\ttask_id\tproj_id\ttask_name", "%R\t11\t1\tDesign", "%R\t12\t1\tCode",
            "%T\tTASKRSRC", "%F\ttaskrsrc_id\ttask_id\tproj_id\trsrc_id\tact_reg_qty",
            "%R\t1\t11\t1\t7\t16", "%R\t2\t12\t1\t7\t8", "%E"};
        Files.write(xer.toPath(), Arrays.asList(lines), Charset.forName("UTF-8"));
        // The task and resource registries and the link rules are set before readProjectFile is
        // called.
        ProjectLoader loader = new ProjectLoader();
        set(loader, "taskRegistry", new TaskRegistry(loader));
        set(loader, "resourceRegistry", new ResourceRegistry(loader));
        set(loader, "linkRules", new LinkRules(loader));
        Method read = ProjectLoader.class.getDeclaredMethod("readProjectFile", String.class, String.class, boolean.class);
        read.setAccessible(true);
        read.invoke(loader, xer.getPath(), "", Boolean.FALSE);

        // The resource total is the sum of its assignments: 16 + 8 = 24.
        assertEquals(24.0, loader.getResources().getFirst().getWorkTotal().getValue(), 0.001);
    }

    @Test
    public void writesMspdiThatReadsBack() throws Exception
    {
        ProjectWrapper wrapper = new ProjectWrapper(new ProjectLoader(), sample());
        File out = File.createTempFile("write", ".xml");
        out.deleteOnExit();
        // Written through the wrapper and read back with MPXJ's own reader, so the check covers
        // what the file actually holds.
        wrapper.writeTo(out.getPath());
        ProjectFile back = new MSPDIReader().read(out);
        boolean found = false;
        for (Task task : back.getAllTasks())
        {
            // Only Code has a predecessor in the sample. Finding exactly one shows the link
            // survived the write.
            found |= "Code".equals(task.getName()) && task.getPredecessors().size() == 1;
        }
        assertTrue(found);
    }
}
