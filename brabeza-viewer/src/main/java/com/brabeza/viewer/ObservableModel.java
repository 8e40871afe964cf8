package com.brabeza.viewer;

import javax.swing.SwingUtilities;

/**
 * A model whose property changes are delivered on the event dispatch thread.
 */
class ObservableModel {

    static ObservableModel getExecutor(ObservableModel model) {
        // Returns the same model it is given.
        return model;
    }

    /** Runs the tasks later on the event dispatch thread, in order. */
    void runLater(Runnable[] tasks) {
        for (Runnable task : tasks) {
            // invokeLater queues the tasks in array order, so they run in that order. This method
            // returns before any of them runs.
            SwingUtilities.invokeLater(task);
        }
    }
}
