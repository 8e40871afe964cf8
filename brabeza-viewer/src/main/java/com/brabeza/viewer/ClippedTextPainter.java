/*
 * Draws one string at a fixed position, confined to an optional clip shape, and skips drawing when
 * Toolbar.isInClip reports the target area lies outside what g shows.
 */
package com.brabeza.viewer;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

class ClippedTextPainter extends Painter
{
    String text;
    float x,y;
    Shape clip;
    final Toolbar owner;

    public ClippedTextPainter(Toolbar owner, String text, float x, float y)
    {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
        clip = null;
    }

    public ClippedTextPainter(Toolbar owner, String text, float x, float y,
            Shape clip)
    {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
        this.clip = clip;
    }

    void paint(Graphics2D g)
    {
        if (null != clip)
        {
            if (Toolbar.isInClip(owner, g, clip))
            {
                // Clipping a copy keeps g's own clip unchanged for whatever paints next.
                Graphics2D cg = (Graphics2D)g.create();
                cg.clip(clip);

                cg.drawString(text,x,y);
                cg.dispose();

                // Outside legacy mode a drawn clipped string ends here; in legacy mode it
                // continues to the unclipped check below.
                if (!NamedOption.legacyMode)
                {
                    return;
                } //end if
            } //end if
            else
            {
                return;
            } //end else
        } //end if

        // does not honor line breaks

        FontMetrics fm = g.getFontMetrics(g.getFont());
        int h = fm.getHeight();
        int w = fm.stringWidth(text);

        // A string 40 pixels wide and 12 high gives a 42 by 14 test box at (x, y).
        Rectangle r = new Rectangle((int)x,(int)y,w+2,h+2);

        if (Toolbar.isInClip(owner, g, r))
        {
            g.drawString(text,x,y);
        } //end if
    } //end paint(Graphics2D)
} //end class ClippedTextPainter
