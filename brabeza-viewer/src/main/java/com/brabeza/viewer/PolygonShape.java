/*
 * A Painter that draws a polygon outline through the given points, but only when Toolbar.isVisible
 * accepts the polygon's bounding rectangle for the graphics context.
 */
package com.brabeza.viewer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PolygonShape extends Painter
{
    int[] xs;
    int[] ys;
    int count;
    final Toolbar outer;

    public PolygonShape(Toolbar toolbar, int[] xPoints, int[] yPoints, int pointCount)
    {
        super();
        outer = toolbar;
        xs = xPoints;
        ys = yPoints;
        count = pointCount;
    }

    @Override
    void paint(Graphics2D g2d)
    {
        Rectangle rectangle = Toolbar.boundsOf(outer, xs, ys, count);
        if (Toolbar.isVisible(outer, g2d, rectangle))
            g2d.drawPolygon(xs, ys, count);
    }
}
