package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewAction extends AbstractAction
{
   final SPVFrame view;

   ViewAction(SPVFrame view, String s) {
      super(s);
      this.view = view;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {

      PredecessorAction.setViewMode(PredecessorType.RESOURCE_CRITICAL_PREDECESSOR);

   }
}
