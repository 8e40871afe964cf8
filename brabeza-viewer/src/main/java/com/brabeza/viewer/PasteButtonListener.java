/*
 * Passes every action event it receives to RibbonBar.dispatchFileMenu with the bar given at
 * construction, which does the actual work.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteButtonListener
   implements ActionListener
{
   final RibbonBar panel;

   PasteButtonListener(RibbonBar panel)
   {
      super();
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionevent)
   {
      RibbonBar.dispatchFileMenu(panel, actionevent);
   }
}
