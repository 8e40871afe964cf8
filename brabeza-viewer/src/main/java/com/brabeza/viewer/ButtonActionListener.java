/*
 * Forwards each action event to the static RibbonMenu.dispatchOptions, passing along the
 * RibbonMenu given at construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

  ButtonActionListener(RibbonMenu menu){
    owner = menu;
  }

  @Override
  public void actionPerformed(ActionEvent e){
    RibbonMenu.dispatchOptions(owner, e);
  }

  final RibbonMenu owner;

}
