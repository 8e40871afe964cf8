package com.brabeza.viewer;

import java.util.Vector;

/**
 * Holds the listeners to the project data.
 */
public class AppModel
{
    private static final AppModel instance = new AppModel();
    private final Vector<DataListener> listeners = new Vector<DataListener>();

    public static AppModel getInstance()
    {
        return instance;
    }

    public void register(DataListener listener)
    {
        listeners.add(listener);
    }
}
