package com.brabeza.viewer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PolygonPainter extends Painter {
    int[] xs;
    int[] ys;
    int count;

    final Toolbar owner;

    public PolygonPainter(Toolbar toolbarIn, int[] xin, int[] yin, int countIn) {
        owner = toolbarIn;
        xs = xin;
        ys = yin;
        count = countIn;
    }

    @Override
    void paint(Graphics2D g2d) {
        Rectangle rect1 = Toolbar.boundsOf(owner, xs, ys, count);
        if (Toolbar.isVisible(owner, g2d, rect1))
            g2d.fillPolygon(xs, ys, count);
    }
}
