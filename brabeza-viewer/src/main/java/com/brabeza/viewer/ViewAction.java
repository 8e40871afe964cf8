/*
 * Named action that, on each activation, sets PredecessorAction's view mode to
 * RESOURCE_CRITICAL_PREDECESSOR; the event itself is ignored.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewAction extends AbstractAction
{
   final SPVFrame frame;

   ViewAction(SPVFrame frame, String name) {
      super(name);
      this.frame = frame;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {

      PredecessorAction.setViewMode(PredecessorType.RESOURCE_CRITICAL_PREDECESSOR);

   }
}
