package com.brabeza;

/**
 * Counter bumped by ReportLayout.
 */
public class LayoutCounter {

    /**
     * Static, so one count per class loader; it starts at zero.
     */
    public static int count;
}
