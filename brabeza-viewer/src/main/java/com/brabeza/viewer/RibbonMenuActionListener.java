package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonMenuActionListener implements ActionListener
{
   final RibbonMenu menu;

   RibbonMenuActionListener(RibbonMenu ribbonmenu)
   {
      super();
      menu = ribbonmenu;
   }

   @Override
   public void actionPerformed(ActionEvent actionevent)
   {
      RibbonMenu.dispatchExit(menu, actionevent);
   }
}
