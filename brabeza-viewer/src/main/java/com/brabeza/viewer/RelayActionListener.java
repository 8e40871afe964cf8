package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener implements ActionListener {
   final RibbonPanel2 target;
   RelayActionListener(final RibbonPanel2 panel) {
      target = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel2.dispatchGridlines(target, e);
   }
}
