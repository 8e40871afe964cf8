package com.brabeza;

import java.util.Vector;

/**
 * One search result: the matching task or resource, the field ids that matched and the search terms.
 */
public class SearchHit
{
    private final Item record;
    private final int[] columns;
    private final Vector<Object> terms;

    /**
     * The array and vector are stored as passed, not copied. SelectedItem hands the same terms
     * vector to every hit of one search.
     */
    public SearchHit(Item record, int[] columns, Vector<Object> terms)
    {
        this.record = record;
        this.columns = columns;
        this.terms = terms;
    }

    public Item getRecord()
    {
        return record;
    }

    public int[] getColumns()
    {
        return columns;
    }

    public Vector<Object> getTerms()
    {
        return terms;
    }
}
