package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Ribbon border: a one-pixel line per side in its own colour (top, left, bottom, right),
 * with the given extra padding inside.
 */
class ClassicPanelPainter extends AbstractBorder {
    private final int padding;
    private final Color top;
    private final Color left;
    private final Color bottom;
    private final Color right;

    /**
     * Padding is added inside the one-pixel line on every side.
     */
    ClassicPanelPainter(int padding, Color top, Color left, Color bottom, Color right) {
        this.padding = padding;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    // the border round the ribbon frame's content (RibbonBar passes itself)
    ClassicPanelPainter(RibbonBar owner, int padding, Color top, Color left, Color bottom, Color right) {
        this(padding, top, left, bottom, right);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The caller's colour is put back at the end, so painting after the border is not tinted.
        Color old = g.getColor();
        g.setColor(top);
        // The far edge is drawn at width - 1 because the pixel at x + width lies outside the
        // border area. Where lines meet, the later colour wins: left at the top-left corner,
        // bottom at the bottom-left, right at both right corners.
        g.drawLine(x, y, x + width - 1, y);
        g.setColor(left);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(bottom);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.setColor(right);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.setColor(old);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // A padding of 4 gives insets of 5 pixels on every side: the line plus the padding.
        insets.set(1 + padding, 1 + padding, 1 + padding, 1 + padding);
        return insets;
    }
}
