package com.brabeza.viewer;

import java.beans.PropertyChangeEvent;

/** Fires a property change again, once on the event dispatch thread. */
class DeferredPropertyChange implements Runnable {
    final AsyncPropertyChangeSupport support;
    final PropertyChangeEvent event;

    DeferredPropertyChange(AsyncPropertyChangeSupport support, PropertyChangeEvent event) {
        this.support = support;
        this.event = event;
    }

    @Override
    public void run() {
        // Refires the original event object, so listeners see the same source, name and values.
        support.firePropertyChange(event);
    }
}
