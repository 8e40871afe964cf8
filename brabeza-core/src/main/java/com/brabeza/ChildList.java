package com.brabeza;

import java.util.LinkedList;

/**
 * The predecessor links of a task.
 */
public class ChildList
{
    /**
     * The list is exposed directly, and callers add to it in place.
     */
    private LinkedList<ChildNode> dependencies = new LinkedList<ChildNode>();

    public LinkedList<ChildNode> getDependencies()
    {
        return dependencies;
    }

}
