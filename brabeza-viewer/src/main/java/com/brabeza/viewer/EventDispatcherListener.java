package com.brabeza.viewer;

/**
 * Listener of EventDispatcher: told of a change with its flags, type and id.
 */
public interface EventDispatcherListener {
    /**
     * EventDispatcher calls this on each listener in the order the listeners were added.
     */
    void onChanged(BuildFlags flags, String type, String id);
}
