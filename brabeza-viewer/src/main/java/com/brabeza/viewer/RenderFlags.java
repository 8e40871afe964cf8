package com.brabeza.viewer;

/** Flag the cell renderers read; stays false. */
public class RenderFlags {
    /**
     * Nothing in this class assigns it, so it reads false until other code sets it.
     */
    public static boolean toggled;
}
