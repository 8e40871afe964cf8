package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A link of a task's custom field; opens it with the platform launcher. */
class ContextAction extends AbstractAction
{
   private final String link;

   ContextAction(String name, String link, String tip) {
      super(name);
      this.link = link;
      // The tip becomes the tooltip; the link is passed unchanged to UiUtils.openUrl each time the
      // action fires.
      putValue(SHORT_DESCRIPTION, tip);
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      UiUtils.openUrl(link);
   }
}
