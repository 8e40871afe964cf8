package com.brabeza.viewer;

/**
 * State of a PreviewWorker; the same values as SwingWorker.StateValue.
 */
public enum WorkerState {
    /**
     * Declared in the same order as SwingWorker.StateValue, so names and ordinals map one to one.
     */
    PENDING, STARTED, DONE
}
