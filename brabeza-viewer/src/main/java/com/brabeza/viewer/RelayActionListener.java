/*
 * Forwards each action event to RibbonBar.dispatchGridlines for the bar given at construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener implements ActionListener {
   final RibbonBar target;
   RelayActionListener(final RibbonBar panel) {
      target = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonBar.dispatchGridlines(target, e);
   }
}
