package com.brabeza.viewer;

/** Obfuscator flags; both stay 0/false. */
public class ControlFlags {
    public static int state;
    public static boolean active;
}
