/*
 * Turns named project records into criteria. For each ChangeRecord the loader returns for
 * resourceName, CriteriaConverter converts the record's name into one criterion, kept in the
 * loader's order. A name with no records gives an empty list.
 */
package com.brabeza;

import java.util.LinkedList;

public class FilterCriteriaFactory {

    public static LinkedList<FilterCriteria> parseCriteria(String resourceName, ProjectLoader project) {
        LinkedList<FilterCriteria> filterList = new LinkedList<FilterCriteria>();
        for (ChangeRecord resource : project.getResourcesByName(resourceName)) {
            filterList.add(CriteriaConverter.convert(resource.getName()));
        }
        return filterList;
    }
}
