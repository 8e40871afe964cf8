package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolActionListener implements ActionListener {

  ToolActionListener(RibbonPanel2 panel){
    owner = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e){
    RibbonPanel2.dispatchPrinters(owner, e);
  }

  final RibbonPanel2 owner;

}
