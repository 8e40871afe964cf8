package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.JTable;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

import com.brabeza.CalendarWrapper;
import com.brabeza.ChangeRecord;
import com.brabeza.Entry;
import com.brabeza.ProjectLoader;

/**
 * The views SPVFrame refreshes after a load: report (1), summary (9), calendars (10), network (11) and the
 * list view's table (4; ListPanel throws on load), fed a small in-memory MPXJ project through a loader that
 * serves its rows (the loader's file reading stops at its emptied strings). Network nodes stop at TreeNode,
 * which reads SPVFrame (throws on load); the collapse is not driven through SelectableButton, whose constructor
 * reads ColoredTableCellRenderer (throws on load), so the test fills the collapsed summaries itself.
 */
public class ViewsTest {
    /**
     * A finish in the past, so the summary highlights it.
     */
    static final Date FINISH = new GregorianCalendar(2024, Calendar.MARCH, 8, 17, 0).getTime();

    /** A loaded project: rows, calendars and resources built from the MPXJ file as a load builds them. */
    static class Loaded extends ProjectLoader {
        final LinkedList<Entry> entries = new LinkedList<>();
        final LinkedList<CalendarWrapper> calendars = new LinkedList<>();
        final LinkedList<ChangeRecord> resources = new LinkedList<>();
        final String path;

        Loaded(String path) {
            this.path = path;
            ProjectFile file = new ProjectFile();
            // The default calendar works Monday to Friday, which the calendar test reads.
            ProjectCalendar standard = file.addDefaultBaseCalendar();
            Task design = file.addTask();
            design.setName("Design");
            design.setStart(new GregorianCalendar(2024, Calendar.MARCH, 4, 8, 0).getTime());
            // 2 days, read back from the report's duration column.
            design.setDuration(Duration.getInstance(2, TimeUnit.DAYS));
            design.setPercentageComplete(50);
            Resource ann = file.addResource();
            ann.setName("Ann");
            for (Task task : file.getAllTasks()) {
                entries.add(new Entry(task, 0, this));
            }
            calendars.add(new CalendarWrapper(standard, this));
            resources.add(new ChangeRecord(ann, this));
        }

        @Override public LinkedList<Entry> getEntries() { return entries; }
        @Override public LinkedList<CalendarWrapper> getCalendars() { return calendars; }
        @Override public LinkedList<ChangeRecord> getResources() { return resources; }
        @Override public String getFileName() { return path; }
        @Override public String getProjectName() { return "Plan"; }
        @Override public Date getFinishDate() { return FINISH; }
    }

    @Test
    public void reportListsEachTaskWithItsNameDatesAndProgress() {
        ReportPanel report = new ReportPanel();
        // initialize builds the table before accept fills it.
        report.initialize();
        report.accept(new Loaded("plan.mpp"));
        JTable table = report.getTable();
        assertEquals(1, table.getRowCount());
        assertEquals("Design", table.getValueAt(0, 1));
        assertEquals(2.0, ((Duration) table.getValueAt(0, 2)).getDuration(), 0.001);
        assertTrue(table.getValueAt(0, 3) instanceof Date);
        // Column 5 is percent complete.
        assertEquals(50, table.getValueAt(0, 5));
    }

    @Test
    public void summaryShowsTheProjectAndFlagsAPassedFinish() {
        SummaryPanel summary = new SummaryPanel();
        summary.initialize();
        summary.accept(new Loaded("plan.mpp"));
        JTable body = (JTable) summary.getBodyComponent();
        assertEquals(2, body.getRowCount());
        // The same default-locale format, so this holds in any locale.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(FINISH), body.getValueAt(1, 1));
        assertEquals("plan.mpp", summary.getInfo().getText());
        // the finish of 2024 has passed: the printed status is highlighted
        assertTrue(summary.getInfo().isHighlighted());
    }

    @Test
    public void calendarsShowTheirWorkingWeekDays() {
        CalendarPanel calendars = new CalendarPanel();
        calendars.initialize();
        calendars.accept(new Loaded("plan.mpp"));
        JTable table = (JTable) calendars.getPrintComponent();
        assertEquals(1, table.getRowCount());
        // Columns 1 to 7 are Sunday to Saturday: Sunday off, Monday and Friday working, Saturday
        // off.
        assertEquals(Boolean.FALSE, table.getValueAt(0, 1));
        assertEquals(Boolean.TRUE, table.getValueAt(0, 2));
        assertEquals(Boolean.TRUE, table.getValueAt(0, 6));
        assertEquals(Boolean.FALSE, table.getValueAt(0, 7));
    }

    @Test
    public void networkHidesOnlyTheSubtasksOfCollapsedSummaries() {
        Loaded project = new Loaded("plan.mpp");
        Settings network = new Settings();
        network.initialize();
        Entry design = project.entries.getFirst();
        // Filled directly, as the class comment explains.
        network.collapsedEntries.add(design);
        assertTrue(Settings.isHidden(network, design.getId()));
        assertFalse(Settings.isHidden(network, design.getId() + 1));
        // a new load starts with no summary collapsed and no nodes
        network.accept(new ProjectLoader() {
            @Override public LinkedList<Entry> getEntries() { return new LinkedList<>(); }
        });
        assertTrue(network.collapsedEntries.isEmpty());
        assertTrue(network.getNetworkPanel().nodes.isEmpty());
    }

    @Test
    public void listShowsEachDocumentHandedToIt() {
        ListTable list = new ListTable();
        list.initialize();
        list.add(new Loaded("a.mpp"));
        list.add(new Loaded("b.mpp"));
        assertEquals(2, list.getRowCount());
        // Rows are in the order the documents were added; column 0 is the file name.
        assertEquals("b.mpp", list.getValueAt(1, 0));
        assertEquals(FINISH, list.getValueAt(1, 2));
    }
}
