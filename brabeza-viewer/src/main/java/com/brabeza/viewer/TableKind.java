package com.brabeza.viewer;

/** The four tables of the task information panel. */
public enum TableKind {
    /**
     * Declaration order fixes each kind's ordinal.
     */
    TABLE_RESOURCES,
    TABLE_PREDECESSORS,
    TABLE_CRITICAL_PREDECESSORS,
    TABLE_SUCCESSORS
}
