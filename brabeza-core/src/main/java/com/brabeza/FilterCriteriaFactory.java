package com.brabeza;

import java.util.LinkedList;

public class FilterCriteriaFactory {

    public static LinkedList<FilterCriteria> parseCriteria(String filterName, ProjectLoader project) {
        LinkedList<FilterCriteria> filterList = new LinkedList<FilterCriteria>();
        for (ChangeRecord matchedFilter : project.getResourcesByName(filterName)) {
            filterList.add(CriteriaConverter.convert(matchedFilter.getText()));
        }
        return filterList;
    }
}
