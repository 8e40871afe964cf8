package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionListener implements ActionListener {

  MenuActionListener(RibbonPanel aPanel){
    owner = aPanel;
  }

  @Override
  public void actionPerformed(ActionEvent e){
    RibbonPanel.dispatchMenuAction(owner, e);
  }

  final RibbonPanel owner;

}
