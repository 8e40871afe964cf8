/*
 * Painter whose paint call sets the graphics context's paint to the held color, keeping a
 * reference to its owning Toolbar.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Graphics2D;

class ColorPaintOperation extends Painter
{
   Color color;
   final Toolbar owner;

   public ColorPaintOperation(Toolbar owner, Color color)
   {
      super();
      this.owner = owner;
      this.color = color;
   }

   @Override
   void paint(Graphics2D graphics)
   {
      graphics.setPaint(color);
   }
}
