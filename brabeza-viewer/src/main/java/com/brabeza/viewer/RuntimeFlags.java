package com.brabeza.viewer;

/**
 * Flag read by PeriodRange; stays false.
 */
public class RuntimeFlags {
    /**
     * Static and never set in this class, so it starts as false.
     */
    public static boolean altMode;
}
