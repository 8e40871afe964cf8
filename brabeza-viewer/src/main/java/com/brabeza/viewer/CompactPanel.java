/*
 * A fixed-size node whose paintFrame records the box and two text lines into the display list,
 * then marks the list current so that BasePanel replays it.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A small network node: the task name and ID only.
 */
public class CompactPanel extends BasePanel {

    public CompactPanel(ComponentSettings settings, Settings owner) {
        super(settings, owner);
        panelWidth = 120;
        panelHeight = 38;
        // The preferred size adds the 4-pixel shadow margin: 124 by 42.
        setPreferredSize(new Dimension(getPanelWidth(), getPanelHeight()));
    }

    @Override
    public void paintFrame(Graphics g, Color lineColor, Color shadowColor) {
        paintBox(lineColor, shadowColor);
        painter.setColor(false, Color.BLACK);
        painter.setFont(false, font);
        FontMetrics metrics = getFontMetrics(font);
        // The first line is cut to 112 pixels, leaving 4 on each side; baselines at 14 and 30 keep
        // both lines inside the 38-pixel box.
        painter.drawString(false, fitText(metrics, g, stats.getStatusText(), panelWidth - 8), x + 4, y + 14);
        painter.drawString(false, stats.getTopRightValue(), x + 4, y + 30);
        finishPainting();
    }
}
