package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

/**
 * Filters: criteria turned into an MPXJ filter through the field catalogue and the operators,
 * registered by name and evaluated on rows; and durations converted between units.
 */
public class FilterAndDurationTest
{
    private static Filter toFilter(String name, FilterCriteria criteria, ProjectFile file)
    {
        GenericCriteria generic = new GenericCriteria(file);
        generic.setLeftValue(TaskField.getInstance(FieldIds.getById(criteria.fieldType).getFieldCode()));
        generic.setRightValue(0, criteria.value);
        generic.setOperator(criteria.operator.getTestOperator());
        Filter filter = new Filter();
        filter.setName(name);
        filter.setCriteria(generic);
        return filter;
    }

    @Test
    public void criteriaFilterKeepsMatchingRowsOnly() throws Exception
    {
        ProjectFile file = new ProjectFile();
        Task done = file.addTask();
        done.setPercentageComplete(Double.valueOf(100));
        Task open = file.addTask();
        open.setPercentageComplete(Double.valueOf(40));
        ProjectLoader loader = new ProjectLoader();

        LinkRules rules = new LinkRules(loader);
        rules.register(toFilter("done", FilterCriteria.createCompleteFilters().getFirst(), file));
        rules.register(toFilter("all", FilterCriteria.defaultCriteria, file));

        assertTrue(rules.hasLinkFrom(new Entry(done, 0, loader), "done"));
        assertFalse(rules.hasLinkFrom(new Entry(open, 0, loader), "done"));
        // a filter that tests nothing is told apart from one that does
        assertTrue(rules.hasLink("all"));
        assertFalse(rules.hasLink("done"));
    }

    @Test
    public void summaryPassesWhenAChildPassesAndRelatedRowsShow() throws Exception
    {
        ProjectFile file = new ProjectFile();
        Task summary = file.addTask();
        summary.setPercentageComplete(Double.valueOf(50));
        Task child = summary.addTask();
        child.setPercentageComplete(Double.valueOf(100));
        ProjectLoader loader = new ProjectLoader();
        Entry row = new Entry(summary, 0, loader);
        java.util.LinkedList<Entry> children = row.getChildren();
        children.add(new Entry(child, 0, loader));

        Filter filter = toFilter("done", FilterCriteria.createCompleteFilters().getFirst(), file);
        LinkRules rules = new LinkRules(loader);
        rules.register(filter);
        assertFalse(rules.hasLinkTo(row, "done"));
        filter.setShowRelatedSummaryRows(true);
        assertTrue(rules.hasLinkTo(row, "done"));
    }

    @Test
    public void durationsConvertWithTheProjectDayLength()
    {
        DurationValue days = new DurationValue(Duration.getInstance(2, TimeUnit.DAYS), new ProjectLoader());
        assertEquals(DurationUnit.DAYS, days.getUnit());
        DurationValue hours = days.convertTo(DurationUnit.HOURS);
        assertEquals(16.0, hours.getAmount(), 0.001);
        assertEquals(DurationUnit.HOURS, hours.getUnit());
        // elapsed conversion counts whole days of 24 hours
        assertEquals(48.0, days.convertWith(DurationUnit.HOURS, null, false).getAmount(), 0.001);
    }
}
