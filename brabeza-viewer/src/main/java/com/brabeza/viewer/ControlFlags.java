package com.brabeza.viewer;

/** Flags the code reads; both stay 0/false. */
public class ControlFlags {
    /**
     * Static defaults apply until assigned: state starts at 0 and active at false.
     */
    public static int state;
    public static boolean active;
}
