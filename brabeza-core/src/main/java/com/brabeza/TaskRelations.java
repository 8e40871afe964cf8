package com.brabeza;

import java.util.ArrayList;
import java.util.List;

/**
 * Predecessor links of an imported task.
 */
public class TaskRelations {

    /**
     * Starts empty and is never replaced, so callers add links through the list returned by the
     * getter.
     */
    List<PredecessorData> predecessors = new ArrayList<PredecessorData>();

    public List<PredecessorData> getPredecessors() {
        return predecessors;
    }
}
