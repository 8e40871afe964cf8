package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.TaskField;

/**
 * MS Project's built-in task filters, by name, with the criteria that rebuild them.
 */
public enum FilterType
{
    COMPLETED("Completed Tasks"),
    INCOMPLETE("Incomplete Tasks"),
    UNSTARTED("Unstarted Tasks"),
    IN_PROGRESS("In Progress Tasks"),
    CRITICAL("Critical"),
    MILESTONES("Milestones"),
    SUMMARY("Summary Tasks"),
    COST_OVERBUDGET("Cost Overbudget"),
    WORK_OVERBUDGET("Work Overbudget"),
    SLIPPING("Slipping Tasks"),
    DEADLINES("Tasks With Deadlines"),
    ESTIMATED("Tasks With Estimated Durations"),
    FIXED_DATES("Tasks With Fixed Dates");

    private final String name;

    FilterType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public LinkedList<FilterCriteria> getListFilterCriteria()
    {
        // Every constant without its own case, FIXED_DATES now, falls through to the constraint
        // filters.
        switch (this)
        {
            case COMPLETED:
                return FilterCriteria.createCompleteFilters();
            case INCOMPLETE:
                return FilterCriteria.createIncompleteFilters();
            case UNSTARTED:
                return FilterCriteria.createUnstartedFilters();
            case IN_PROGRESS:
                return FilterCriteria.createInProgressFilters();
            case CRITICAL:
                // 11 is CRITICAL's fixed id; the milestone and summary ids are looked up and give
                // 189 and 7, while indexOf returns -1 for an unknown field.
                return FilterCriteria.createEqualsFilter(11);
            case MILESTONES:
                return FilterCriteria.createEqualsFilter(FieldIds.indexOf(TaskField.MILESTONE.getValue()));
            case SUMMARY:
                return FilterCriteria.createEqualsFilter(FieldIds.indexOf(TaskField.SUMMARY.getValue()));
            case COST_OVERBUDGET:
                return FilterCriteria.createCostOverbudgetFilters();
            case WORK_OVERBUDGET:
                return FilterCriteria.createWorkOverbudgetFilters();
            case SLIPPING:
                return FilterCriteria.createLateFilters();
            case DEADLINES:
                return FilterCriteria.createDeadlineFilters();
            case ESTIMATED:
                return FilterCriteria.createEstimatedFilters();
            default:
                return FilterCriteria.createConstraintFilters();
        }
    }
}
