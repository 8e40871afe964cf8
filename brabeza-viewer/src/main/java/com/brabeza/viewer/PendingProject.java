package com.brabeza.viewer;

import com.brabeza.Entry;

/**
 * The inserted project (a summary task with a sub-project) waiting to be merged into the open project.
 */
public class PendingProject {
    private Entry project;

    /**
     * The frame argument is not kept.
     */
    public PendingProject(SPVFrame frame) {
    }

    public void set(Entry project) {
        this.project = project;
    }

    public Entry get() {
        return project;
    }

    public boolean isPending() {
        // Passing null to set also leaves nothing pending.
        return project != null;
    }

    public void clear() {
        project = null;
    }
}
