package com.brabeza.viewer;

/** Obfuscator flag of the cell renderers; stays false. */
public class RenderFlags {
    public static boolean toggled;
}
