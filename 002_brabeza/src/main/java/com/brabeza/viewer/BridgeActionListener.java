package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BridgeActionListener implements ActionListener {
   final ActionController target;

   BridgeActionListener(final ActionController controller) {
      target = controller;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ActionController.performAction(target);
   }
}
