package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewAction extends AbstractAction
{
   final AppWindow view;

   ViewAction(AppWindow view, String s) {
      super(s);
      this.view = view;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {

      PredecessorAction.showPredecessors(PredecessorType.CRITICAL_PREDECESSOR);

   }
}
