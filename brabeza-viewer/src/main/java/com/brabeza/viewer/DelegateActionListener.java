/*
 * Forwards each action event, with its source panel, to RibbonMenu.dispatchNetworkView for the
 * menu given at construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegateActionListener implements ActionListener {
   final RibbonMenu target;

   DelegateActionListener(final RibbonMenu menu) {
      target = menu;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonMenu.dispatchNetworkView(target, e);
   }
}
