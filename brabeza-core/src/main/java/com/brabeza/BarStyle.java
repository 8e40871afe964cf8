package com.brabeza;

import net.sf.mpxj.mpp.GanttBarCommonStyle;

/**
 * A Gantt bar style of a view, from an MPXJ bar style or a per-task bar style exception.
 */
public class BarStyle
{
    private final GanttBarCommonStyle style;

    /**
     * The MPXJ style is kept unchanged and is not read anywhere in this class.
     */
    public BarStyle(GanttBarCommonStyle style)
    {
        this.style = style;
    }
}
