package com.brabeza;

import java.util.HashMap;
import java.util.List;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TestOperator;

/**
 * The MPXJ task filters of a project, by name, and their evaluation on entries.
 */
public class LinkRules
{
    private HashMap<String, Filter> filters = new HashMap<String, Filter>();

    public LinkRules(ProjectLoader loader)
    {
    }

    public void register(Filter filter)
    {
        // A filter whose name is already present replaces the earlier one.
        filters.put(filter.getName(), filter);
    }

    public void loadRules(List<Filter> list)
    {
        for (Filter filter : list)
        {
            register(filter);
        }
    }

    /**
     * @return true if the named filter exists and tests nothing (every criteria is "is any value")
     */
    public boolean isAnyValueFilter(String name)
    {
        Filter filter = filters.get(name);
        return filter != null && (filter.getCriteria() == null || isAnyValue(filter.getCriteria()));
    }

    private boolean isAnyValue(GenericCriteria criteria)
    {
        // AND and OR pass only if every child passes; an empty child list passes.
        TestOperator operator = criteria.getOperator();
        if (operator == TestOperator.AND || operator == TestOperator.OR)
        {
            for (GenericCriteria child : criteria.getCriteriaList())
            {
                if (!isAnyValue(child))
                {
                    return false;
                }
            }
            return true;
        }
        return operator == TestOperator.IS_ANY_VALUE;
    }

    public boolean hasFilter(String name)
    {
        return filters.containsKey(name);
    }

    /**
     * @return true if the entry's task passes the named filter (MPXJ also passes a summary
     * task when the filter shows related summary rows and a task below it in the file passes)
     */
    public boolean passesFilter(Entry entry, String name)
    {
        // For an unknown name, get returns null and this throws NullPointerException; check
        // hasFilter first.
        return filters.get(name).evaluate(entry.getTask(), null);
    }

    /**
     * As passesFilter, but related summary rows also follow the entry's children,
     * which include the tasks of an inserted project
     */
    public boolean passesFilterWithChildren(Entry entry, String name)
    {
        Filter filter = filters.get(name);
        // Depth first: stops at the first passing descendant, and recurses only when the filter
        // shows related summary rows.
        if (filter.evaluate(entry.getTask(), null))
        {
            return true;
        }
        if (filter.getShowRelatedSummaryRows())
        {
            for (Entry child : entry.getChildren())
            {
                if (passesFilterWithChildren(child, name))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
