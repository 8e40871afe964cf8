/*
 * Text-only menu action that hands every activation to PredecessorAction.selectPrevious and
 * ignores the event itself.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Compartmentalized menu items.
 */
final class MenuAction extends AbstractAction
{

   MenuAction(String str) {
      super(str);
   }


   @Override
   public void actionPerformed(ActionEvent actionEvent) {

      PredecessorAction.selectPrevious();

   }
}
