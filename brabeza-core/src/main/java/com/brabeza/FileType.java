package com.brabeza;

/**
 * Kind of the file a project was read from (NONE: nothing read).
 */
public enum FileType
{
    /**
     * Only MPP and SPP carry views, and only SPP sends task updates; every other kind, NONE
     * included, returns false for both.
     */
    NONE(false, false),
    MPP(true, false),
    MSPDI(false, false),
    SPP(true, true),
    SXLS(false, false);

    private final boolean viewInformation;
    private final boolean taskUpdate;

    FileType(boolean viewInformation, boolean taskUpdate)
    {
        this.viewInformation = viewInformation;
        this.taskUpdate = taskUpdate;
    }

    /**
     * @return true if the file carries MS Project views (MPP based files)
     */
    public boolean containsViewInformation()
    {
        return viewInformation;
    }

    /**
     * @return true if the file's document properties drive task updates and editing
     */
    public boolean canSendTaskUpdate()
    {
        return taskUpdate;
    }
}
