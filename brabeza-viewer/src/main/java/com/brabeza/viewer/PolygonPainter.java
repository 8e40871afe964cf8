/*
 * Fills a polygon on a toolbar only when Toolbar.isVisible reports the polygon's bounding box as
 * visible in the Graphics2D.
 */
package com.brabeza.viewer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PolygonPainter extends Painter {
    int[] xs;
    int[] ys;
    int count;

    final Toolbar owner;

    public PolygonPainter(Toolbar toolbar, int[] xPoints, int[] yPoints, int pointCount) {
        owner = toolbar;
        // The arrays are held by reference, so later changes to them change what is painted.
        xs = xPoints;
        ys = yPoints;
        count = pointCount;
    }

    @Override
    void paint(Graphics2D g2d) {
        Rectangle bounds = Toolbar.boundsOf(owner, xs, ys, count);
        if (Toolbar.isVisible(owner, g2d, bounds))
            g2d.fillPolygon(xs, ys, count);
    }
}
