/*
 * Keeps listeners in the order they were added and forwards each change notification, with its
 * setting, type and id, to them in that order.
 */
package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.Collection;

public class EventDispatcher {
    private Collection<EventDispatcherListener> listeners = new ArrayList();

    public void addListener(EventDispatcherListener listener) {
        this.listeners.add(listener);
    }

    public void notifyListeners(BuildFlags setting, String type, String id) {
        // When BuildFlags.stopEarly is true, only the first listener is called; a listener added
        // twice is called twice.
        boolean stopEarly = BuildFlags.stopEarly;

        for (EventDispatcherListener listener : this.listeners) {
            listener.onChanged(setting, type, id);
            if (stopEarly) {
                break;
            }
        }
    }
}
