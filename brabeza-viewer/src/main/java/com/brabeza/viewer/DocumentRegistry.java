package com.brabeza.viewer;

import com.brabeza.ProjectLoader;

/**
 * Makes a document's date range the one that the period columns span (see DateRange).
 */
class DocumentRegistry
{
    static void register(ProjectLoader doc)
    {
        try
        {
            new DateRange().computeDateRange(doc);
        }
        catch (Exception e)
        {
            // An exception is logged by its message only and does not reach the caller.
            Log.logError(e.getMessage());
        }
    }
}
