package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The usual network node: task name, then start and ID, finish and duration, and the resources.
 * A diagonal marks a started task, a cross a finished one; critical tasks are outlined in red.
 */
public class DefaultPanel extends BasePanel {

    public DefaultPanel(ComponentSettings settings, Settings owner) {
        super(settings, owner);
        panelWidth = 180;
        panelHeight = 70;
        setPreferredSize(new Dimension(getPanelWidth(), getPanelHeight()));
    }

    @Override
    public void paintFrame(Graphics aGraphics, Color aLineColor, Color aShadowColor) {
        paintBox(aLineColor, aShadowColor);
        painter.setColor(false, Color.LIGHT_GRAY);
        if (stats.getProgress() > 0) {
            painter.drawLine(false, x, y + panelHeight, x + panelWidth, y);
        }
        if (stats.getProgress() >= 100) {
            painter.drawLine(false, x, y, x + panelWidth, y + panelHeight);
        }
        painter.setColor(false, Color.BLACK);
        painter.setFont(false, font);
        FontMetrics metrics = getFontMetrics(font);
        int half = panelWidth / 2;
        painter.drawString(false, fitText(metrics, aGraphics, stats.getStatusText(), panelWidth - 8), x + 4, y + 14);
        painter.drawString(false, fitText(metrics, aGraphics, stats.getTopLeftValue(), half - 8), x + 4, y + 30);
        painter.drawString(false, fitText(metrics, aGraphics, stats.getTopRightValue(), half - 8), x + half + 4, y + 30);
        painter.drawString(false, fitText(metrics, aGraphics, stats.getMiddleLeftValue(), half - 8), x + 4, y + 46);
        painter.drawString(false, fitText(metrics, aGraphics, stats.getMiddleRightValue(), half - 8), x + half + 4, y + 46);
        painter.drawString(false, fitText(metrics, aGraphics, stats.getCurrentFile(), panelWidth - 8), x + 4, y + 62);
        finishPainting();
    }
}
