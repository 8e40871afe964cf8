package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelActionListener implements ActionListener
{
   final RibbonPanel panel;

   RibbonPanelActionListener(RibbonPanel ribbonpanel)
   {
      super();
      panel = ribbonpanel;
   }

   @Override
   public void actionPerformed(ActionEvent actionevent)
   {
      RibbonPanel.onAction(panel, actionevent);
   }
}
