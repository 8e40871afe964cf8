/*
 * Passes the current text of the owning ImportController's text field to SPVFrame.showText each
 * time the action fires.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowTextAction extends AbstractAction {
   final ImportController owner;

   ShowTextAction(ImportController controller) {
      super();
      this.owner = controller;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SPVFrame.showText(owner.textField.getText());
   }
}
