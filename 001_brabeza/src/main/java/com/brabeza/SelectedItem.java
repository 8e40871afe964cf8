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
        terms.clear();
        Vector<Object> words = new Vector<Object>();
        for (String word : query.trim().toLowerCase().split("\\s+"))
        {
            if (word.length() > 0)
            {
                terms.add(word);
                words.add(word);
            }
        }
        Vector<SearchHit> hits = new Vector<SearchHit>();
        if (words.isEmpty())
        {
            return hits;
        }
        for (Entry entry : doc.getEntries())
        {
            for (int field : TASK_FIELDS)
            {
                Object value = entry.isBlank() ? null : entry.getValue(field);
                if (value instanceof String && containsAll((String) value, words))
                {
                    hits.add(new SearchHit(entry, new int[] {field}, words));
                    break;
                }
            }
        }
        for (ChangeRecord resource : doc.getChanges())
        {
            if (resource.getText() != null && containsAll(resource.getText(), words))
            {
                hits.add(new SearchHit(resource, new int[] {1}, words));
            }
        }
        return hits;
    }

    /** Name, notes and outline number, in the order a hit is reported. */
    private static final int[] TASK_FIELDS = {1, 184, 10};

    private static boolean containsAll(String text, Vector<Object> words)
    {
        String lower = text.toLowerCase();
        for (Object word : words)
        {
            if (!lower.contains((String) word))
            {
                return false;
            }
        }
        return true;
    }
}
