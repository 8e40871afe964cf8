/*
 * Forwards each action event, together with its owning ribbon panel, to
 * RibbonPanel.dispatchApplyChecked.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnabledCheckListener implements ActionListener {

  EnabledCheckListener(RibbonPanel owner){
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e){
    RibbonPanel.dispatchApplyChecked(owner, e);
  }

  final RibbonPanel owner;

}
