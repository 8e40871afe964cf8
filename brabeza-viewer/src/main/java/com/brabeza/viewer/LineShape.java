/*
 * A Painter that draws a straight line between two float points for a Toolbar; the int casts
 * truncate toward zero, so 3.9 becomes 3 and -1.5 becomes -1.
 */
package com.brabeza.viewer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class LineShape extends Painter {
    float x1;
    float y1;
    float x2;
    float y2;
    final Toolbar owner;

    public LineShape(Toolbar toolbar, float x1, float y1, float x2, float y2) {
        this.owner = toolbar;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    void paint(Graphics2D g2) {
        // The owner first computes a clip box for the line, and the line is drawn only when
        // Toolbar.isVisible accepts that box for this Graphics2D.
        Rectangle clip = Toolbar.computeClip(this.owner, (int) this.x1, (int) this.y1, (int) this.x2, (int) this.y2);
        if (Toolbar.isVisible(this.owner, g2, clip)) {
            g2.drawLine((int) this.x1, (int) this.y1, (int) this.x2, (int) this.y2);
        }

    }
}
