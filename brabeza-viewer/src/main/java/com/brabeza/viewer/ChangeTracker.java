package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.brabeza.ChangeRecord;
import com.brabeza.Entry;

/**
 * Records, while a sub-project is being merged, which tasks it inserted under which summary task
 * and which resources it brought in.
 */
public class ChangeTracker {
    /**
     * One shared tracker for the whole viewer, created when the class loads.
     */
    private static final ChangeTracker instance = new ChangeTracker();

    private final HashMap<Entry, List<Entry>> insertedTasks = new HashMap<>();
    private final List<ChangeRecord> mergedResources = new ArrayList<>();
    private boolean tracking = false;

    public static ChangeTracker getInstance() {
        return instance;
    }

    /**
     * register and merge do nothing outside begin and end, so only changes made during a merge are
     * recorded.
     */
    public void begin() {
        tracking = true;
    }

    public void end() {
        tracking = false;
    }

    public void register(Entry project, List<Entry> tasks) {
        if (tracking && tasks != null) {
            // A second register for the same project replaces its earlier list. The list is kept
            // by reference.
            insertedTasks.put(project, tasks);
        }
    }

    public void merge(List<ChangeRecord> resources) {
        if (tracking && resources != null) {
            // Resources accumulate across every tracked merge, duplicates included.
            mergedResources.addAll(resources);
        }
    }
}
