/*
 * Wraps one MPXJ resource assignment with a work amount built once at construction, and links it
 * to its task row and resource record. setTask and setResource must be called first, or getEntry
 * and getChangeRecord return null.
 */
package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

/**
 * Wraps a resource assignment and links it to its task and resource.
 */
public class Column
{
    private ResourceAssignment assignment;
    private Entry task;
    private ChangeRecord resource;
    private WorkAmount workAmount;

    public Column(ResourceAssignment assignment, ProjectLoader loader)
    {
        this.assignment = assignment;
        workAmount = new WorkAmount(assignment.getWork(), loader);
    }

    public void setTask(Entry task)
    {
        this.task = task;
    }

    public void setResource(ChangeRecord resource)
    {
        this.resource = resource;
    }

    public ChangeRecord getChangeRecord()
    {
        return resource;
    }

    public Entry getEntry()
    {
        return task;
    }

    /**
     * @return the units of the assignment (100 = full time)
     */
    public Number getUnits()
    {
        return assignment.getUnits();
    }

    public WorkAmount getWorkAmount()
    {
        return workAmount;
    }

    public Double getCost()
    {
        Number cost = assignment.getCost();
        // Turns any Number the assignment reports into a Double, and keeps null when the
        // assignment has no cost.
        return cost == null ? null : Double.valueOf(cost.doubleValue());
    }
}
