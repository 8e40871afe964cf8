package com.brabeza;

/**
 * Obfuscator counter bumped by ReportLayout.
 */
public class LayoutCounter {

    public static int count;
}
