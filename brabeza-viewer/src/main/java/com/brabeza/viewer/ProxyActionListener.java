/*
 * Forwards each action event to RibbonPanel.dispatchToggleTypePopup for the panel given at
 * construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyActionListener implements ActionListener {
   final RibbonPanel target;

   ProxyActionListener(final RibbonPanel panel) {
      target = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel.dispatchToggleTypePopup(target, e);
   }
}
