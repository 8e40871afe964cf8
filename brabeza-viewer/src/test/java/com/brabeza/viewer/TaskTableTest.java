package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

import com.brabeza.Alignment;
import com.brabeza.ChangeRecord;
import com.brabeza.Column;
import com.brabeza.Entry;
import com.brabeza.FieldIds;
import com.brabeza.ProjectLoader;
import com.brabeza.TableColumn;

/**
 * Task table rows and columns. EntryTableModel (hangs) and TaskTree (throws) do not load with the
 * hidden strings, so the rows are driven through the overview's tree model and the columns through
 * the field catalogue that EntryTableModel.initColumns reads.
 */
public class TaskTableTest
{
    /** A loaded project: summary row (ID 0), a summary task with two sub-tasks, one with an assignment. */
    static ProjectLoader project()
    {
        ProjectFile file = new ProjectFile();
        // The assignment's work and the task dates need a calendar.
        file.addDefaultBaseCalendar();
        final ProjectLoader loader = new ProjectLoader();
        final LinkedList<Entry> entries = new LinkedList<Entry>();
        Task root = file.addTask();
        // ID 0 is the project summary row, which the tree model leaves out.
        root.setID(0);
        root.setOutlineLevel(0);
        Task build = file.addTask();
        Task design = build.addTask();
        Task code = build.addTask();
        String[] names = {"Project", "Build", "Design", "Code"};
        Task[] tasks = {root, build, design, code};
        for (int i = 0; i < tasks.length; i++)
        {
            tasks[i].setName(names[i]);
            tasks[i].setID(i);
            // Outline levels 0, 1, 2, 2.
            tasks[i].setOutlineLevel(i < 2 ? i : 2);
            tasks[i].setStart(new GregorianCalendar(2024, Calendar.MARCH, 4 + i, 8, 0).getTime());
            entries.add(new Entry(tasks[i], 0, loader));
        }
        // The Entry children are linked by hand; the MPXJ sub-tasks above are not read for this.
        entries.get(1).getChildren().add(entries.get(2));
        entries.get(1).getChildren().add(entries.get(3));
        Resource ann = file.addResource();
        ann.setName("Ann");
        ResourceAssignment work = design.addResourceAssignment(ann);
        work.setWork(Duration.getInstance(16, TimeUnit.HOURS));
        // The assignment is linked to its task and resource both ways, as a load would link it.
        Column assignment = new Column(work, loader);
        assignment.setTask(entries.get(2));
        assignment.setResource(new ChangeRecord(ann, loader));
        entries.get(2).addAssignment(assignment);
        // The returned loader only serves the rows; the rows themselves refer to the loader made
        // above.
        return new ProjectLoader()
        {
            @Override
            public LinkedList<Entry> getEntries()
            {
                return entries;
            }
        };
    }

    /** EntryTableModel.initColumns makes a column for every field id below 230: each needs a catalogue entry. */
    @Test
    public void everyColumnIdOfTheTaskModelHasAField()
    {
        // Ids 0 to 229: building the column and looking up its field must both succeed.
        for (int id = 0; id < 230; id++)
        {
            new TableColumn(id, Alignment.RIGHT, 60);
            FieldIds.getById(id).getValueType();
        }
        // fixed ids the renderer and filters read stay where they are
        assertEquals(1, FieldIds.indexOf(net.sf.mpxj.TaskField.NAME.getValue()));
        assertEquals(2, FieldIds.indexOf(net.sf.mpxj.TaskField.START.getValue()));
    }

    /** Rows in outline order without ID 0, each task followed by its assignments, with icon kind and indent. */
    @Test
    public void treeRowsFromLoadedProject()
    {
        TreeTableModel model = new TreeTableModel();
        // Eight visible columns; column 8, read below, lies past them.
        assertEquals(8, model.getColumnCount());
        model.load(project(), null);
        // Build, Design, Ann's assignment and Code; the ID 0 row is left out.
        assertEquals(4, model.getRowCount());
        assertEquals("Build", model.getValueAt(0, 1));
        assertEquals("Design", model.getValueAt(1, 1));
        assertEquals("Ann", model.getValueAt(2, 1));
        assertEquals("Code", model.getValueAt(3, 1));
        // Column 0 holds the task ID.
        assertEquals(Integer.valueOf(3), model.getValueAt(3, 0));
        // hidden column 8: bold summary rows
        assertEquals(Boolean.TRUE, model.getValueAt(0, 8));
        assertEquals(Boolean.FALSE, model.getValueAt(2, 8));
        // 3 is a summary, 1 a task and 2 an assignment.
        assertEquals(3, model.getNodeType(0));
        assertEquals(1, model.getNodeType(1));
        assertEquals(2, model.getNodeType(2));
        // An assignment sits one level below its task.
        assertEquals(2, model.getLevel(1));
        assertEquals(3, model.getLevel(2));
        assertEquals(javax.swing.SwingConstants.LEFT, model.getColumn(1).alignment);
    }

    /** The overview's right table: one column per period of the zoom level; task rows stay empty. */
    @Test
    public void periodColumnsFollowTheZoomLevel()
    {
        TreeTableModel tree = new TreeTableModel();
        tree.load(project(), null);
        // DateRange's dates are static and shared with other tests, so they are set right before
        // use.
        DateRange.startDate = new GregorianCalendar(2024, Calendar.MARCH, 4).getTime();
        DateRange.endDate = new GregorianCalendar(2024, Calendar.MARCH, 18).getTime();
        RowHeaderModel periods = new RowHeaderModel(tree);
        // No columns until a zoom level is chosen.
        assertEquals(0, periods.getColumnCount());
        periods.setLevel(0);
        // Level 0 is days: days 4 to 18 of the month give 14 columns. Level 2 is weeks: 14 / 7 =
        // 2.
        assertEquals(14, periods.getColumnCount());
        periods.setLevel(2);
        assertEquals(2, periods.getColumnCount());
        assertEquals(4, periods.getRowCount());
        assertEquals("", periods.getValueAt(0, 1));
    }

    /** Tooltips of the indicator column are broken into lines; short and HTML texts are kept. */
    @Test
    public void tooltipWrapsLongText()
    {
        WrappingToolTip tip = new WrappingToolTip();
        // Lines are at most 10 characters.
        tip.setMaxLineLength(10);
        tip.setTipText("short");
        assertEquals("short", tip.getTipText());
        tip.setTipText("note: one two three <four>");
        // "note: one" is 9 characters and adding " two" would exceed 10. "<" is escaped but ">" is
        // left as it is.
        assertEquals("<html>note: one<br>two three<br>&lt;four></html>", tip.getTipText());
        tip.setTipText("<html>kept as it is</html>");
        assertEquals("<html>kept as it is</html>", tip.getTipText());
    }
}
