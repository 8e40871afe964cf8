package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the next task in the task information panel. */
final class ForwardAction extends AbstractAction
{
   ForwardAction(String str) {
      super(str);
   }

   /**
    * Forward navigation is handed to the predecessor action's static selector.
    */
   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      PredecessorAction.selectNext();
   }
}
