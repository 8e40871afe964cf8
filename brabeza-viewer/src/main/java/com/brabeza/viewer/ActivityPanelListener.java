/*
 * Shows PredecessorAction's context menu when a press or a release is the popup trigger. Both are
 * checked because platforms differ in which event triggers a popup.
 */
package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Opens the notes' link menu on a popup click. */
class ActivityPanelListener extends MouseAdapter
{
   @Override
   public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger()) {
         PredecessorAction.showContextMenu(e);
      }
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger()) {
         PredecessorAction.showContextMenu(e);
      }
   }
}
