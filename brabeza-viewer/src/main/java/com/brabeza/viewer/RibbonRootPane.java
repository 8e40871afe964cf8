/*
 * Root pane that keeps a reference to its JFrameRibbonTest frame and paints exactly as JRootPane
 * does, adding nothing.
 */
package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JRootPane;

/**
 * The root pane of a JFrameRibbonTest
 */

class RibbonRootPane extends JRootPane
{
   final JFrameRibbonTest frame;
   RibbonRootPane(JFrameRibbonTest jFrameRibbonTest)
   {
      super();
      this.frame = jFrameRibbonTest;
   }

   @Override
   public void paint(Graphics g) 
   {
       super.paint(g);
   }
}
