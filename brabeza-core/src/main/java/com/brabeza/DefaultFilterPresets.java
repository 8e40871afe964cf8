/*
 * Builds the default filter list in a fixed order: a base criterion as the factory returns it, a
 * second base criterion whose matchAll is set to false before it is added, then a project
 * criterion.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Default filters preset class.
 */
public class DefaultFilterPresets {

    /**
     * Creates default filter criteria.
     *
     * @return LinkedList of FilterCriteria
     */
    public static LinkedList<FilterCriteria> defaultFilters() {
        LinkedList<FilterCriteria> criteria = new LinkedList<FilterCriteria>();
        FilterCriteria defaultCriteria = CriteriaFactory.createBaseCriteria();
        defaultCriteria.matchAll = false;

        criteria.add(CriteriaFactory.createBaseCriteria());
        criteria.add(defaultCriteria);
        criteria.add(ProjectCriteria.createProjectCriteria());

        return criteria;
    }
}
