package com.brabeza.viewer;

import java.util.Vector;

/**
 * Holds the listeners to the project data.
 */
public class AppModel
{
    /**
     * Single shared instance.
     */
    private static final AppModel instance = new AppModel();
    private final Vector<DataListener> listeners = new Vector<DataListener>();

    public static AppModel getInstance()
    {
        return instance;
    }

    /**
     * Listeners are kept for good; there is no way to remove one.
     */
    public void register(DataListener listener)
    {
        listeners.add(listener);
    }

    /** The loaded project was replaced. */
    public void reset()
    {
        // Listeners are called in the order they registered.
        for (DataListener listener : listeners)
        {
            listener.onReset();
        }
    }
}
