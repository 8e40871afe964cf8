package com.brabeza.viewer;

/** Obfuscator flag of the table mouse handling; stays 0. */
public class ViewerState {
    public static int mode;
}
