package com.brabeza.viewer;

import java.awt.image.BufferedImage;
import java.util.concurrent.ExecutionException;

/**
 * Renders all pages of the tiled preview off the event thread and hands the image to the panel.
 */
public class RenderTask extends PreviewWorker {
    private final PrintPreviewPanel panel;

    public RenderTask(PrintPreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    protected BufferedImage doInBackground() {
        return PrintPreviewPanel.callRenderPages(panel);
    }

    @Override
    protected void done() {
        // done runs on the event thread. A cancelled task leaves the panel as it was and skips the
        // repaint.
        if (isCancelled()) {
            return;
        }
        try {
            panel.cachedImage = get();
            panel.needsRender = false;
        } catch (InterruptedException | ExecutionException e) {
            Log.logError(e.toString());
        }
        panel.repaint();
    }
}
