/*
 * Forwards every action event to RibbonPanel.dispatchFindButtons with the panel given at
 * construction, which decides what the event does.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PredecessorHelperListener implements ActionListener
{
   final RibbonPanel panel;

   PredecessorHelperListener(RibbonPanel panel)
   {
      super();
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      RibbonPanel.dispatchFindButtons(panel, event);
   }
}
