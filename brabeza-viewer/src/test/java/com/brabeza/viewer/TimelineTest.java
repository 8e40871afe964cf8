package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

import org.junit.Test;

import com.brabeza.ChangeRecord;
import com.brabeza.Column;
import com.brabeza.ProjectLoader;

/**
 * Time-based views: date-to-position, the split view's resource rows and period values for a loaded
 * project, a time scale painted into an image, and the display list the timeline painters draw into.
 * Most view classes stop at Messages/UiUtils with the empty strings, so each test starts past them.
 */
public class TimelineTest {

    static Date day(int d, int h) {
        return new GregorianCalendar(2024, Calendar.MARCH, d, h, 0).getTime();
    }

    /** Ann works 16 h on "Design", Mon 4 Mar 08:00 to Tue 5 Mar 17:00, linked as a load links them. */
    static class Loaded extends ProjectLoader {
        final LinkedList<ChangeRecord> resources = new LinkedList<>();

        Loaded() {
            ProjectFile file = new ProjectFile();
            file.addDefaultBaseCalendar();
            Task design = file.addTask();
            design.setName("Design");
            design.setStart(day(4, 8));
            design.setFinish(day(5, 17));
            Resource ann = file.addResource();
            ann.setName("Ann");
            // Unique id 7 is the id setRows selects the resource by.
            ann.setUniqueID(7);
            com.brabeza.Entry row = new com.brabeza.Entry(design, 0, this);
            Column work = new Column(design.addResourceAssignment(ann), this);
            // Ann's 16 h are set on the column itself, not on the MPXJ assignment.
            work.getWorkAmount().setValue(16);
            ChangeRecord record = new ChangeRecord(ann, this);
            row.addAssignment(work);
            work.setTask(row);
            record.addAssignment(work);
            work.setResource(record);
            resources.add(record);
        }

        @Override public LinkedList<ChangeRecord> getResources() { return resources; }
        @Override public Date getStartDate() { return day(4, 8); }
        @Override public Date getFinishDate() { return day(5, 17); }
    }

    @Test
    public void scaleGridMapsDatesToPixelsAndBack() {
        // 16 pixels per day from day 4: day 7 is 3 x 16 = 48, and 24 px is 1.5 days, noon on day
        // 5.
        ScaleGrid grid = new ScaleGrid(day(4, 0), 16f);
        assertEquals(48f, grid.getX(day(7, 0)), 0.01f);
        assertEquals(day(5, 12), grid.getDate(24f));
    }

    @Test
    public void splitViewShowsSelectedResourcesWithAssignmentsAndTheirWorkPerPeriod() {
        // DocumentRegistry/DateRange stop at Messages (a flag read), so the rows start here
        Loaded doc = new Loaded();
        Session rows = new Session();
        // After a load no resource is selected, so there are no rows.
        rows.load(doc, null);
        assertEquals(0, rows.getRowCount());
        Vector<Integer> ids = new Vector<>();
        ids.add(7);
        // Selecting Ann gives her row and one indented row per assignment.
        rows.setRows(ids);
        assertEquals(2, rows.getRowCount());
        assertEquals("Ann", rows.getValueAt(0, 0));
        assertEquals("   Design", rows.getValueAt(1, 0));

        // Column -1 returns the row's assignment itself.
        Column work = (Column) rows.getValueAt(1, -1);
        // two working days: 8 h a day, none the day before or after; a week holds it all
        assertEquals(8.0, PeriodValues.workIn(work, day(4, 0), 0), 0.001);
        assertEquals(8.0, PeriodValues.workIn(work, day(5, 0), 0), 0.001);
        assertEquals(0.0, PeriodValues.workIn(work, day(3, 0), 0), 0.001);
        assertEquals(0.0, PeriodValues.workIn(work, day(6, 0), 0), 0.001);
        assertEquals(16.0, PeriodValues.workIn(work, day(3, 0), 2), 0.001);
        // a three-day period starting on the task's second day
        assertEquals(8.0, PeriodValues.workIn(work, day(5, 0), 1), 0.001);
    }

    @Test
    public void periodHeaderPaintsOneColumnPerDayOfTheRange() {
        // the range DateRange takes from the document (its own code stops at Messages)
        DateRange.startDate = day(4, 8);
        DateRange.endDate = day(5, 17);
        PeriodHeader header = new PeriodHeader();
        // The header paints to its own size, so this must be set before painting.
        header.setSize(400, 20);
        BufferedImage image = new BufferedImage(400, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        header.paint(g);
        // 4 and 5 March: two 60 pixel columns
        assertEquals(120, header.getPreferredSize().width);
        // x = 60 is the border between the two columns, so its pixel differs from one inside a
        // column.
        assertTrue(image.getRGB(60, 19) != image.getRGB(90, 19));
    }

    @Test
    public void displayListReplaysOnlyWhatFallsInTheClip() {
        // The list records the calls below and render replays them onto any Graphics.
        Toolbar list = new Toolbar();
        list.setColor(false, Color.RED);
        list.paintArea(false, 10, 10, 20, 20);
        list.drawLine(false, 0f, 50f, 99f, 50f);
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The clip covers y 40 to 100: the line at y 50 is drawn, and the area at 10..30 is
        // outside and stays black.
        g.setClip(0, 40, 100, 60);
        list.render(g);
        assertEquals(0, image.getRGB(20, 20) & 0xFFFFFF);
        assertEquals(0xFF0000, image.getRGB(50, 50) & 0xFFFFFF);
        // With no clip everything is replayed, the area too.
        g.setClip(null);
        list.render(g);
        assertEquals(0xFF0000, image.getRGB(20, 20) & 0xFFFFFF);
    }

    @Test
    public void optionsTellRegisteredListenersTheOrientation() {
        // An array, so the anonymous listener can write the value it was given.
        final Orientation[] seen = new Orientation[1];
        // Options is shared, so this listener stays registered for later tests.
        Options.getInstance().register(new OrientationListener() {
            public void applyOrientation(Orientation orientation) { seen[0] = orientation; }
            public void setChecked(boolean checked) { }
        });
        // With false the listeners are not told.
        Options.getInstance().setOrientation(Orientation.PORTRAIT, false);
        assertEquals(null, seen[0]);
        Options.getInstance().setOrientation(Orientation.PORTRAIT, true);
        assertEquals(Orientation.PORTRAIT, seen[0]);
    }
}
