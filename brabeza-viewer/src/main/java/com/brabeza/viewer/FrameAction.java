/*
 * Swing action with a given label and icon; each activation refreshes the shared menu manager,
 * then calls SPVFrame.switchView with 2.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FrameAction extends AbstractAction
{
   final SPVFrame frame;

   FrameAction(SPVFrame frame, String s, Icon icon) {
      super(s, icon);
      this.frame = frame;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      SPVFrame.menuManager.refresh();
      SPVFrame.switchView(2, null);
   }
}
