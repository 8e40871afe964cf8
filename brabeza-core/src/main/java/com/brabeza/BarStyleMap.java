package com.brabeza;

import java.util.HashMap;

/**
 * Gantt bar styles of a view: by style name, and per task (by task unique id).
 */
public class BarStyleMap
{
    /**
     * Styles by name and styles by task are kept in separate maps, so a name and a task id never
     * collide.
     */
    private final HashMap<String, BarStyle> byName = new HashMap<String, BarStyle>();
    private final HashMap<Integer, BarStyle> byTask = new HashMap<Integer, BarStyle>();

    /**
     * A later style under the same name replaces the earlier one.
     */
    public void put(String name, BarStyle style)
    {
        byName.put(name, style);
    }

    public void put(int taskUniqueId, BarStyle style)
    {
        byTask.put(Integer.valueOf(taskUniqueId), style);
    }

    /**
     * This checks only the styles by name, never the per-task styles.
     */
    public boolean containsKey(String name)
    {
        return byName.containsKey(name);
    }
}
