package com.brabeza.viewer;

/** Which pair of tables the task information panel shows. */
public enum PredecessorType {
    RESOURCE_PREDECESSOR,
    RESOURCE_CRITICAL_PREDECESSOR,
    CRITICAL_PREDECESSOR_SUCCESSOR
}
