package com.brabeza.viewer;

/** Flag of the table mouse handling; stays 0. */
public class ViewerState {
    /**
     * Static, so one value is shared by every table in the application.
     */
    public static int mode;
}
