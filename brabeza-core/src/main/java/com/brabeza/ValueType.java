package com.brabeza;

/**
 * The kind of value a field holds.
 */
public enum ValueType
{
    /**
     * name() returns these identifiers, so renaming a constant changes that text.
     */
    NUMBER,
    DURATION,
    RATE,
    WORK,
    TASK_RELATED,
    OTHER,
    // kinds the viewer formats apart
    CURRENCY,
    DATE,
    TEXT,
    HIERARCHICAL
}
