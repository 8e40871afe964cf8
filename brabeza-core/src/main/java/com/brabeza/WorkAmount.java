/*
 * A work amount converted once, in the constructor, from an MPXJ duration into the loader's work
 * unit, and then overwritten only through setValue.
 */
package com.brabeza;

import net.sf.mpxj.Duration;

/**
 * Mutable work amount, in the project's work unit.
 */
public class WorkAmount
{
    private double value;

    public WorkAmount(Duration work, ProjectLoader loader)
    {
        value = new DurationValue(work, loader).convertTo(loader.getWorkUnit()).getAmount();
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }
}
