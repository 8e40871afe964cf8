/*
 * Adds a start method and a state accessor in the viewer's WorkerState type to the SwingWorker
 * subclasses that render previews.
 */
package com.brabeza.viewer;

import java.awt.image.BufferedImage;

import javax.swing.SwingWorker;

/**
 * Background renderer of the print preview.
 */
public abstract class PreviewWorker extends SwingWorker<BufferedImage, Void> {

    public WorkerState getWorkerState() {
        return WorkerState.valueOf(getState().name());
    }

    public void start() {
        execute();
    }
}
