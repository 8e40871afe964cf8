/*
 * Forwards every action event it receives, together with the menu it was built for, to
 * RibbonMenu.dispatchExit.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonMenuActionListener implements ActionListener
{
   final RibbonMenu menu;

   RibbonMenuActionListener(RibbonMenu menu)
   {
      super();
      this.menu = menu;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      RibbonMenu.dispatchExit(menu, event);
   }
}
