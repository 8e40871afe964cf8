package com.brabeza.viewer;

import java.util.List;

import com.brabeza.ChangeRecord;
import com.brabeza.Entry;

/**
 * Told when the loaded project data changes.
 */
public interface DataListener
{
    void onReset();

    void onRefresh();

    /** Rows inserted below a task (an inserted project). */
    void onRowsInserted(Entry host, List<Entry> entries);

    void onDataChanged(List<ChangeRecord> changes);
}
