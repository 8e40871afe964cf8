/*
 * Forwards each action event to the static RibbonBar.dispatchPrinters, together with the RibbonBar
 * given at construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolActionListener implements ActionListener {

  ToolActionListener(RibbonBar panel){
    owner = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e){
    RibbonBar.dispatchPrinters(owner, e);
  }

  final RibbonBar owner;

}
