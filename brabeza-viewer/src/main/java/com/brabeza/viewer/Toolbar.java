package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

/**
 * Display list of painting steps: recorded once, replayed on each paint, skipping shapes
 * outside the clip. The boolean first argument of the recorders has no effect.
 */
class Toolbar {
    private final ArrayList<Painter> painters = new ArrayList<Painter>();

    void clear() {
        painters.clear();
    }

    void setFont(boolean flag, Font font) {
        painters.add(new FontSetter(this, font));
    }

    void setColor(boolean flag, Color color) {
        painters.add(new ColorPaintOperation(this, color));
    }

    void drawString(boolean flag, String text, float x, float y) {
        painters.add(new ClippedTextPainter(this, text, x, y));
    }

    void drawLine(boolean flag, float x1, float y1, float x2, float y2) {
        painters.add(new LineShape(this, x1, y1, x2, y2));
    }

    void paintArea(boolean flag, int x, int y, int width, int height) {
        painters.add(new PolygonPainter(this, new int[] {x, x + width, x + width, x}, new int[] {y, y, y + height, y + height}, 4));
    }

    void paintOutline(boolean flag, int x, int y, int width, int height) {
        painters.add(new PolygonShape(this, new int[] {x, x + width, x + width, x}, new int[] {y, y, y + height, y + height}, 4));
    }

    void render(Graphics2D g) {
        for (Painter painter : painters)
            painter.paint(g);
    }

    // Clip tests used by the painters.
    static Rectangle computeClip(Toolbar toolbar, int x1, int y1, int x2, int y2) {
        return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
    }

    static Rectangle boundsOf(Toolbar toolbar, int[] xs, int[] ys, int count) {
        return new Polygon(xs, ys, count).getBounds();
    }

    static boolean isVisible(Toolbar toolbar, Graphics2D g, Rectangle bounds) {
        Rectangle clip = g.getClipBounds();
        return clip == null || clip.intersects(bounds);
    }

    static boolean isInClip(Toolbar toolbar, Graphics2D g, Shape shape) {
        return isVisible(toolbar, g, shape.getBounds());
    }
}
