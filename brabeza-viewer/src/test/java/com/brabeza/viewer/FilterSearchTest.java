package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLDocument;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

import org.junit.Before;
import org.junit.Test;

import com.brabeza.*;

/**
 * Filters and search. FilterToolBar, SPVFrame, DateRangeDialog and a file load stop at hidden strings: selections
 * are tested from the criteria they build, registered by ProjectLoader.createFilterFromCriteria and evaluated; search from
 * SelectedItem; result links from HtmlLinkExtractor and HighlightNavigator (ResultPane reaches SPVFrame).
 */
public class FilterSearchTest {
    private final ProjectFile file = new ProjectFile();

    /**
     * GregorianCalendar counts months from 0, so month 2 is the third month. The date searches
     * below are typed for that month.
     */
    private static Date day(int d, int h) {
        return new GregorianCalendar(2024, 2, d, h, 0).getTime();
    }

    private Task task(String name, int from, int to) {
        Task t = file.addTask();
        t.setName(name);
        t.setStart(day(from, 8));
        t.setFinish(day(to, 17));
        return t;
    }

    private ProjectLoader loader;

    /** The loader holding this project as openFile leaves it (openFile itself stops at a hidden string). */
    @Before
    public void load() throws Exception {
        loader = new ProjectLoader();
        // ProjectWrapper is reached by name and its constructor made accessible, because this
        // package cannot build it directly.
        Constructor<?> wrapper = Class.forName("com.brabeza.ProjectWrapper")
                .getDeclaredConstructor(ProjectLoader.class, ProjectFile.class);
        wrapper.setAccessible(true);
        // These names must match ProjectLoader's declared fields. A renamed field fails here with
        // NoSuchFieldException, before any test runs.
        Object[][] fields = {{"linkRules", new LinkRules(loader)}, {"filterCriteria", new LinkedList<FilterCriteria>()},
                {"projectDocument", wrapper.newInstance(loader, file)}};
        for (Object[] f : fields) {
            Field field = ProjectLoader.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(loader, f[1]);
        }
    }

    /** The selection registered as FilterToolBar does (ProjectLoader.createFilterFromCriteria), evaluated on the task. */
    private boolean passes(LinkedList<FilterCriteria> list, Task task) {
        // createFilterFromCriteria returns the name it registered the filter under. The filter is
        // looked up in the file by that name.
        return file.getFilterByName(loader.createFilterFromCriteria(list)).evaluate(task, null);
    }

    @Test
    public void dateSelectionsKeepTheTasksOfTheirRange() {
        Task design = task("Design", 4, 5), code = task("Code", 11, 13);
        // "to" is one second before midnight starting day 11, so the range covers days 4 to 10 and
        // leaves out Code, which starts on day 11.
        Date from = day(4, 0), to = new Date(day(11, 0).getTime() - 1000);
        // starting / ending in a period, within a picked range, in progress on a day or in custom dates
        assertTrue(passes(DateFieldFilters.create(2, from, to), design));
        assertFalse(passes(DateFieldFilters.create(3, from, to), code));
        // Code ends at 17:00 on day 13, after the range end at midnight starting day 12, so it is
        // not within the range.
        assertFalse(passes(InRangeFilters.create(from, day(12, 0)), code));
        // Overlap only needs the task to touch the range. Code starts at 08:00 on day 11, before
        // the range ends at 09:00.
        assertTrue(passes(OverlapFilters.create(day(5, 12), day(11, 9)), code));
        // Code runs from day 11 to day 13, so it is in progress on day 12. Design ended on day 5,
        // so it is not.
        assertTrue(passes(SingleDateFilters.create(day(12, 0)), code));
        assertFalse(passes(SingleDateFilters.create(day(12, 0)), design));
    }

    @Test
    public void levelAndResourceSelectionsKeepTheirTasks() {
        // addTask on a task makes design its subtask, and design is then placed one level deeper.
        Task build = task("Build", 4, 13), design = build.addTask();
        build.setOutlineLevel(1);
        design.setOutlineLevel(2);
        design.setResourceNames("Ann, Bob");
        // level combo entry 2 ("1") keeps outline level 1
        assertTrue(passes(FilterCriteria.createMaxFilter(2 - 1), build));
        // Level 2 is above the maximum of 1, so the subtask is dropped.
        assertFalse(passes(FilterCriteria.createMaxFilter(2 - 1), design));
        // A name matches one entry of the task's resource list. Bob is one of "Ann, Bob", while Cy
        // is none.
        assertTrue(passes(CriteriaConverter.parse("Bob"), design));
        assertFalse(passes(CriteriaConverter.parse("Cy"), design));
    }

    /** FilterAction's condition (after its dialog, which needs a screen) and the popup's clear and reset items. */
    @Test
    public void columnFilterKeepsItsMatchesAndEachColumnIsClearedOnItsOwn() {
        Task design = task("Design", 4, 5), code = task("Code", 11, 13);
        assertTrue(FilterState.isFilterable(1));
        assertFalse(FilterState.isFilterable(2));
        String condition = loader.createFilter(new FilterCriteria(1, Operator.CONTAINS, "sig", null, true));
        // Column 1 is the name, as in the search ids below. "sig" is inside Design but not inside
        // Code.
        assertTrue(loader.passesFilter(new Entry(design, 0, loader), condition));
        assertFalse(loader.passesFilter(new Entry(code, 0, loader), condition));

        FilterModel columns = new FilterModel();
        columns.update(7, "Ann");
        columns.update(1, "sig");
        // Removing one column's filter leaves the others, so column 7 keeps Ann.
        columns.removeFilter(1);
        assertEquals(null, columns.getFilter(1));
        assertEquals("Ann", columns.getFilter(7));
        // the reset item clears through the same action with the index of every column
        columns.removeFilter(new ResetFilterAction(null, null, columns).index);
        assertEquals(0, columns.size());
    }

    /** The rows of a loaded project: these tasks and resources. */
    private ProjectLoader project(final Task[] tasks, final Resource... resources) {
        // A loader that lists just these rows, with no project file behind it.
        return new ProjectLoader() {
            public LinkedList<Entry> getEntries() {
                LinkedList<Entry> rows = new LinkedList<Entry>();
                for (Task t : tasks) rows.add(new Entry(t, 0, this));
                return rows;
            }

            public LinkedList<ChangeRecord> getResources() {
                LinkedList<ChangeRecord> rows = new LinkedList<ChangeRecord>();
                for (Resource r : resources) rows.add(new ChangeRecord(r, this));
                return rows;
            }
        };
    }

    @Test
    public void searchFindsAllWordsInNamesNotesTextFieldsAndResources() {
        Task design = task("Design review", 4, 5), code = task("Code", 11, 13), test = task("Test", 14, 15);
        code.setNotes("Review the design");
        // Text field 30 is reported as id 179: 150 + 30 - 1.
        test.setText(30, "design review notes");
        Resource ann = file.addResource();
        ann.setName("Review Design Board");
        SelectedItem search = new SelectedItem();
        // Extra spaces and capitals are dropped, so the terms come back as [design, review].
        Vector<SearchHit> hits = search.search(" Design  REVIEW ", 0, DateOrder.DMY, project(new Task[] {design, code, test}, ann));
        // All four match because each word only has to occur somewhere in the item, in any order
        // and case. Code's notes have them reversed.
        assertEquals(4, hits.size());
        // the results page groups by these ids: 1 name, 184 notes, 150..179 text fields, 6 resources
        int[] columns = {1, 184, 179, 6};
        // Hits follow the task list order, then the resources.
        for (int i = 0; i < 4; i++) assertEquals(columns[i], hits.get(i).getColumns()[0]);
        assertEquals("[design, review]", search.getTerms().toString());
        // the results view's mode: from the notes group on (no names, no resources); the date mode takes no words
        ProjectLoader doc = project(new Task[] {design, code, test}, ann);
        // Mode 2 skips names, so the first hit is Code's notes (184) and not Design's name.
        assertEquals(184, search.search("design review", 2, DateOrder.DMY, doc).get(0).getColumns()[0]);
        assertEquals(2, search.search("design review", 2, DateOrder.DMY, doc).size());
        assertEquals(0, search.search("design review", 4, DateOrder.DMY, doc).size());
        // "cake" occurs nowhere, so there is no hit even though "design" does: every word must
        // match.
        assertEquals(0, search.search("design cake", 0, DateOrder.DMY, project(new Task[] {design}, ann)).size());
    }

    @Test
    public void searchOfADateFindsTasksWithADateOnThatDayInTheInputOrder() {
        Task design = task("Design", 4, 5), code = task("Code", 11, 13);
        // Code's date field 1 falls on day 5, while its start and finish fall on other days.
        code.setDate(1, day(5, 9));
        ProjectLoader doc = project(new Task[] {design, code});
        SelectedItem search = new SelectedItem();
        // The input is read in the given order. In DMY this is day 5.
        Vector<SearchHit> hits = search.search("05/03/2024", 0, DateOrder.DMY, doc);
        assertEquals(1, hits.size());
        assertEquals(39, hits.get(0).getColumns()[0]);
        // The term of a date hit is the parsed Date, not the typed text.
        assertTrue(hits.get(0).getTerms().get(0) instanceof Date);
        assertEquals("[05/03/2024]", search.getTerms().toString());
        // Dashes and a two-digit year are read too. In MDY, 3-4-24 is day 4, when Design starts.
        assertEquals(2, search.search("3-4-24", 0, DateOrder.MDY, doc).get(0).getColumns()[0]);
        // Dots in YMD order give the same day.
        assertEquals(2, search.search("2024.3.4", 0, DateOrder.YMD, doc).get(0).getColumns()[0]);
        // not a valid date: searched as a word
        assertEquals(0, search.search("31/02/2024", 0, DateOrder.DMY, doc).size());
    }

    @Test
    public void navigatorStepsThroughTheLinksOfAResultPageAndWraps() {
        JEditorPane pane = new JEditorPane("text/html",
                "<html><body><a href=\"t1\">one</a> <a href=\"r7\">two</a> <a href=\"p2\">three</a></body></html>");
        // The navigator marks the current link through this highlighter.
        pane.setHighlighter(new ColorHighlighter(java.awt.Color.blue));
        Vector links = HtmlLinkExtractor.extractLinks((HTMLDocument) pane.getDocument());
        assertEquals(3, links.size());
        HighlightNavigator nav = new HighlightNavigator(links);
        // Going back from the start wraps to the last link, index 2.
        nav.previousMatch(pane);
        assertEquals(2, nav.getCurrentIndex());
        // Going forward from the last link wraps to the first.
        nav.nextMatch(pane);
        assertEquals(0, nav.getCurrentIndex());
        nav.selectMatch(pane, 1);
        // Each entry carries the link's href as its description, so index 1 is r7.
        assertEquals("r7", ((HistoryEntry) links.get(nav.getCurrentIndex())).getDescription());
        // Selecting a link replaces the earlier mark instead of adding one.
        assertEquals(1, pane.getHighlighter().getHighlights().length);
    }

}
