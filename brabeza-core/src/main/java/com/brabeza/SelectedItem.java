package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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
     * Finds the tasks and resources whose fields hold the words of the query, or, when the query is
     * a date (read in the given order), the tasks with a date field on that day. The mode is the results
     * view's mode that the callers hand on with the hits: the groups from it on are searched (0 resources,
     * 1 names, 2 notes, 3 text fields), and mode 4 the date fields only.
     */
    public Vector<SearchHit> search(String query, int mode, DateOrder order, ProjectLoader doc)
    {
        // Cleared first, so getTerms holds only the last search, even one that finds nothing.
        terms.clear();
        Vector<Object> words = new Vector<Object>();
        Date day = parseDate(query.trim(), order);
        if (day != null)
        {
            // For a date query the trimmed text is the only term, while words holds the parsed
            // Date.
            terms.add(query.trim());
            words.add(day);
        }
        else
        {
            // Words are lowercased and split on whitespace, so "  Design Review " gives "design"
            // and "review". An empty query splits into one empty piece, which is skipped.
            for (String word : query.trim().toLowerCase().split("\\s+"))
            {
                if (word.length() > 0)
                {
                    terms.add(word);
                    words.add(word);
                }
            }
        }
        Vector<SearchHit> hits = new Vector<SearchHit>();
        // An empty query, or a non-date query in mode 4, returns no hits.
        if (words.isEmpty() || mode == 4 && day == null)
        {
            return hits;
        }
        // the first task field of the mode's group: names, notes, then the text fields
        int first = day != null || mode <= 1 ? 0 : mode == 2 ? 1 : 2;
        // Worked example: mode 3 gives first = 2, so the search starts at field 150 (Text1). Date
        // searches always scan all of DATE_FIELDS from index 0.
        int[] fields = day == null ? TASK_FIELDS : DATE_FIELDS;
        for (Entry entry : doc.getEntries())
        {
            if (entry.isBlank())
            {
                continue;
            }
            // Only the first matching field of a task is reported, because of the break below.
            for (int i = first; i < fields.length; i++)
            {
                int field = fields[i];
                Object value = entry.getField(field);
                // Every word must occur in the same field, case-insensitively, so "design rev"
                // matches "Design Review". Dates match on the calendar day only.
                if (day == null ? value instanceof String && containsAll((String) value, words)
                        : value instanceof Date && sameDay((Date) value, day))
                {
                    hits.add(new SearchHit(entry, new int[] {field}, words));
                    break;
                }
            }
        }
        for (ChangeRecord resource : doc.getResources())
        {
            // Resources are only searched for word queries in mode 0.
            if (day == null && mode == 0 && resource.getName() != null && containsAll(resource.getName(), words))
            {
                // the results page lists resources under the Resource Names field
                hits.add(new SearchHit(resource, new int[] {6}, words));
            }
        }
        return hits;
    }

    /** Name, notes and Text1..Text30, in the order a hit is reported: the groups of the results page. */
    private static final int[] TASK_FIELDS = fields(new int[] {1, 184}, 150, 179);

    /** Start, actual, baseline and preleveled start, Date1..10, Start1..10, Finish1..10: the date groups of the results page. */
    private static final int[] DATE_FIELDS = fields(fields(fields(new int[] {2, 17, 22, 131}, 39, 48), 140, 149), 62, 71);

    /**
     * Appends the ids from..to, inclusive, after first. fields({1,184},150,179) has 2 + 30 = 32
     * entries: 1, 184, 150..179. DATE_FIELDS has 4 + 10 + 10 + 10 = 34 entries.
     */
    private static int[] fields(int[] first, int from, int to)
    {
        int[] all = new int[first.length + to - from + 1];
        System.arraycopy(first, 0, all, 0, first.length);
        for (int id = from; id <= to; id++)
        {
            all[first.length + id - from] = id;
        }
        return all;
    }

    /** A query of three numbers (day, month, year in the given order; two-digit years are 20xx), else null. */
    private static Date parseDate(String query, DateOrder order)
    {
        // Three runs of digits (1–4, 1–2 and 1–4 long), separated by any single character that is
        // neither a digit nor whitespace. Anything else is searched as words.
        if (!query.matches("\\d{1,4}[^\\d\\s]\\d{1,2}[^\\d\\s]\\d{1,4}"))
        {
            return null;
        }
        String[] parts = query.split("\\D");
        int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[1]), c = Integer.parseInt(parts[2]);
        // DMY reads a, b, c as day, month, year. MDY reads them as month, day, year. YMD reads
        // them as year, month, day.
        int day = order == DateOrder.DMY ? a : order == DateOrder.MDY ? b : c;
        int month = order == DateOrder.DMY ? b : order == DateOrder.MDY ? a : b;
        int year = order == DateOrder.YMD ? a : c;
        // Any year below 100 gets 2000 added, so 5 becomes 2005.
        GregorianCalendar cal = new GregorianCalendar(year < 100 ? year + 2000 : year, month - 1, day);
        // Non-lenient, so getTime throws for an impossible month or day, such as month 13. The
        // query then falls back to a word search.
        cal.setLenient(false);
        try
        {
            return cal.getTime();
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * Compares year and day of year in the default time zone; the time of day is ignored.
     */
    private static boolean sameDay(Date value, Date day)
    {
        Calendar a = Calendar.getInstance();
        a.setTime(value);
        Calendar b = Calendar.getInstance();
        b.setTime(day);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The words must already be lowercase Strings. Matching is by substring, so "an" matches
     * "plan".
     */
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
