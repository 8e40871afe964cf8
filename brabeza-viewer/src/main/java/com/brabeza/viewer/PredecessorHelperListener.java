package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PredecessorHelperListener implements ActionListener
{
   final RibbonPanel panel;

   PredecessorHelperListener(RibbonPanel ribbonpanel)
   {
      super();
      panel = ribbonpanel;
   }

   @Override
   public void actionPerformed(ActionEvent actionevent)
   {
      RibbonPanel.dispatchNavButtons(panel, actionevent);
   }
}
