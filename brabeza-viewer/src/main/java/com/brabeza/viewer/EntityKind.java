package com.brabeza.viewer;

/**
 * Kinds of entities a task list can be grouped by
 */
public enum EntityKind {
    /**
     * Resource is the only grouping kind defined.
     */
    RESOURCE
}
