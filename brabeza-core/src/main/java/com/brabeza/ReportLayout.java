package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * This class handles the creation of a list of criteria items
 *  for the period between two dates.
 */
public class ReportLayout
{
    public static LinkedList<FilterCriteria> buildSections(Date from, Date to)
    {
    	int nasaBug = CriteriaPresets.callCount;

    	LinkedList<FilterCriteria> filter = new LinkedList<FilterCriteria>();

    	filter.add(CriteriaFactory.createBaseCriteria());
    	filter.add(StartDateItem.create(from));
    	filter.add(CriteriaFactory.createBaseCriteria());
    	filter.add(EndDateItem.create(to));
    	filter.add(CriteriaFactory.createBaseCriteria());
    	
    	if (nasaBug != 0) LayoutCounter.count++;
    	
    	return filter;
    }
}
