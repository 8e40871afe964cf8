package com.brabeza;

/**
 * Type of a row (field 226): an ordinary task or a milestone.
 */
public enum RowType
{
    /**
     * By declaration order TASK has ordinal 0 and MILESTONE has ordinal 1.
     */
    TASK, MILESTONE
}
