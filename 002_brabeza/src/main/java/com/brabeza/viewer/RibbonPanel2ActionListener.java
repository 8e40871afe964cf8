package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanel2ActionListener
   implements ActionListener
{
   final RibbonPanel2 panel;

   RibbonPanel2ActionListener(RibbonPanel2 ribbonpanel2)
   {
      super();
      panel = ribbonpanel2;
   }

   @Override
   public void actionPerformed(ActionEvent actionevent)
   {
      RibbonPanel2.onAction(panel, actionevent);
   }
}
