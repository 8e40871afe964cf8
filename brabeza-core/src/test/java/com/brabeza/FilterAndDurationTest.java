package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.LinkedList;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

/**
 * Filters: criteria turned by ProjectLoader into an MPXJ filter through the field catalogue and the operators,
 * registered in the project by name and evaluated on rows; and durations converted between units.
 */
public class FilterAndDurationTest
{
    /** A loader holding this project as openFile leaves it (openFile itself stops at a hidden string). */
    private static ProjectLoader loaded(ProjectFile file) throws Exception
    {
        // A bare loader whose private fields are set by reflection. Renaming one of them in
        // ProjectLoader breaks this helper only when the test runs.
        ProjectLoader loader = new ProjectLoader();
        set(loader, "linkRules", new LinkRules(loader));
        set(loader, "filterCriteria", new LinkedList<FilterCriteria>());
        set(loader, "projectDocument", new ProjectWrapper(loader, file));
        return loader;
    }

    private static void set(ProjectLoader loader, String name, Object value) throws Exception
    {
        // getDeclaredField finds only fields declared in ProjectLoader itself, not inherited ones.
        Field field = ProjectLoader.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(loader, value);
    }

    @Test
    public void criteriaFilterKeepsMatchingRowsOnly() throws Exception
    {
        ProjectFile file = new ProjectFile();
        Task done = file.addTask();
        done.setPercentageComplete(Double.valueOf(100));
        Task open = file.addTask();
        open.setPercentageComplete(Double.valueOf(40));
        ProjectLoader loader = loaded(file);
        // Returns the filter's name. The filter is registered in the project, and passesFilter
        // looks it up by that name.
        String complete = loader.createFilterFromCriteria(FilterCriteria.createCompleteFilters());
        String all = loader.createFilter(FilterCriteria.defaultCriteria);

        assertTrue(loader.passesFilter(new Entry(done, 0, loader), complete));
        assertFalse(loader.passesFilter(new Entry(open, 0, loader), complete));
        // a filter that tests nothing is told apart from one that does
        assertTrue(loader.isAnyValueFilter(all));
        assertFalse(loader.isAnyValueFilter(complete));
    }

    @Test
    public void summaryPassesWhenARowOfItsInsertedProjectPassesAndRelatedRowsShow() throws Exception
    {
        ProjectFile file = new ProjectFile();
        Task summary = file.addTask();
        summary.setPercentageComplete(Double.valueOf(50));
        // a task of the inserted project: the row's child, but no child task of the summary in MPXJ
        Task inserted = new ProjectFile().addTask();
        inserted.setPercentageComplete(Double.valueOf(100));
        ProjectLoader loader = loaded(file);
        Entry row = new Entry(summary, 0, loader);
        // Attached only as a row child. passesFilterWithChildren therefore has to walk the rows,
        // because MPXJ gives the summary no such child.
        row.getChildren().add(new Entry(inserted, 0, loader));

        String complete = loader.createFilterFromCriteria(FilterCriteria.createCompleteFilters());
        Filter filter = file.getFilterByName(complete);
        // The summary itself fails at 50 percent, so only this flag lets its complete child carry
        // it through.
        filter.setShowRelatedSummaryRows(false);
        assertFalse(loader.passesFilterWithChildren(row, complete));
        filter.setShowRelatedSummaryRows(true);
        assertTrue(loader.passesFilterWithChildren(row, complete));
    }

    @Test
    public void durationsConvertWithTheProjectDayLength() throws Exception
    {
        ProjectFile file = new ProjectFile();
        // A 6-hour day: 2 days are 12 working hours but 48 elapsed hours.
        file.getProjectHeader().setMinutesPerDay(Integer.valueOf(6 * 60));
        ProjectLoader loader = loaded(file);
        set(loader, "projectHeader", file.getProjectHeader());
        DurationValue days = new DurationValue(Duration.getInstance(2, TimeUnit.DAYS), loader);
        assertEquals(DurationUnit.DAYS, days.getUnit());
        DurationValue hours = days.convertTo(DurationUnit.HOURS);
        assertEquals(12.0, hours.getAmount(), 0.001);
        assertEquals(DurationUnit.HOURS, hours.getUnit());
        // elapsed conversion counts whole days of 24 hours
        assertEquals(48.0, days.convertWith(DurationUnit.HOURS, null, false).getAmount(), 0.001);
    }
}
