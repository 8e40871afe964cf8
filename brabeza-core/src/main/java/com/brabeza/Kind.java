package com.brabeza;

/**
 * Progress status of a task (field 180).
 */
public enum Kind
{
    /**
     * Field 180 is TaskField.STATUS in FieldIds, the first of the viewer-read ids.
     */
    NotStarted, InProgress, Complete
}
