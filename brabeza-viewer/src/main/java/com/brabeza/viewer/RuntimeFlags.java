package com.brabeza.viewer;

/**
 * Obfuscator flag read by PeriodRange; stays false.
 */
public class RuntimeFlags {
    public static boolean altMode;
}
