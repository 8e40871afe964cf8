/*
 * Forwards every action event to ChargeModePanel.showHelp for the panel given at construction,
 * ignoring the event itself.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BridgeActionListener implements ActionListener {
   final ChargeModePanel target;

   BridgeActionListener(final ChargeModePanel controller) {
      target = controller;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ChargeModePanel.showHelp(target);
   }
}
