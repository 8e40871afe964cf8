package com.brabeza.viewer;

import com.brabeza.Entry;

/** The predecessors of a task that are on the critical path. */
public class CriticalTableModel extends PredecessorTableModel
{
    public CriticalTableModel(PredecessorAction dataListener)
    {
        super(dataListener);
    }

    @Override
    protected boolean accepts(Entry predecessor)
    {
        // Field 11 must hold Boolean.TRUE; null, false or a value of any other type leaves the
        // predecessor out.
        return Boolean.TRUE.equals(predecessor.getField(11));
    }
}
