/*
 * Holds one predecessor link of a task row: the predecessor's row and the link's relation type.
 */
package com.brabeza;

/**
 * One predecessor link of a task.
 */
public class ChildNode
{
    private Entry predecessor;
    /**
     * The relation type as an integer code, as Entry.buildPredecessors takes it from the MPXJ
     * relation.
     */
    private int relationType;

    public ChildNode(Entry predecessor, int relationType)
    {
        this.predecessor = predecessor;
        this.relationType = relationType;
    }

    public Entry getPredecessorTask()
    {
        return predecessor;
    }

    public int getRelationType()
    {
        return relationType;
    }
}
