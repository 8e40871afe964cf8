package com.brabeza;

import java.util.LinkedList;
import java.util.Vector;

/**
 * The text search over the project: the terms of the last search and the search itself.
 */
public class SelectedItem
{
    private LinkedList<String> terms = new LinkedList<String>();

    public LinkedList<String> getTerms()
    {
        return terms;
    }

    /**
     * Finds the tasks and resources whose fields hold the words (or dates, read in the given order) of the query.
     */
    public Vector<SearchHit> search(String query, int mode, DateOrder order, ProjectLoader doc)
    {
        throw new UnsupportedOperationException();
    }
}
