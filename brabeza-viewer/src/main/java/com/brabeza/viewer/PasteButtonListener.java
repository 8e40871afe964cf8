package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteButtonListener
   implements ActionListener
{
   final RibbonPanel2 panel;

   PasteButtonListener(RibbonPanel2 panel)
   {
      super();
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionevent)
   {
      RibbonPanel2.dispatchFileMenu(panel, actionevent);
   }
}
