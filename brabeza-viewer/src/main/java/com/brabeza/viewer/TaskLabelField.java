package com.brabeza.viewer;

/** The task field shown as a label next to a bar. */
public enum TaskLabelField {
    RESOURCES,
    PERCENT_COMPLETE,
    TASK_NAME,
    /**
     * No field is shown, so the bar gets no label.
     */
    NONE
}
