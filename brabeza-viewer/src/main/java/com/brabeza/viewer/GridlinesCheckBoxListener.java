/*
 * On every item change, copies the selected state of the toolbar's checkbox into the shared
 * Options gridlines setting, so the setting follows both checking and unchecking.
 */
package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class GridlinesCheckBoxListener implements ItemListener {
  GridlinesCheckBoxListener(OrientationToolBar toolBar){
    owner = toolBar;
  }

  @Override
  public void itemStateChanged(ItemEvent e){
    Options.getInstance().setGridlines(OrientationToolBar.getCheckBox(owner).isSelected());
  }

  final OrientationToolBar owner;
}
