/*
 * Delivers property change events on the Swing event dispatch thread. On that thread they fire at
 * once; on any other thread they are queued as a DeferredPropertyChange on the owner model's
 * executor. When PageSetupPanel.legacyMode is set, an event fired on the dispatch thread is also
 * queued after it fires.
 */
package com.brabeza.viewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

class AsyncPropertyChangeSupport extends PropertyChangeSupport {
   final ObservableModel owner;
   AsyncPropertyChangeSupport(ObservableModel model, Object sourceBean) {
      super(sourceBean);
      this.owner = model;
   }

   @Override
   public void firePropertyChange(PropertyChangeEvent pce) {
      if (SwingUtilities.isEventDispatchThread()) {
         super.firePropertyChange(pce);
         if (!PageSetupPanel.legacyMode) {
            return;
         }
      }
      ObservableModel.getExecutor(this.owner).runLater(new Runnable[]{new DeferredPropertyChange(this, pce)});
   }
}
