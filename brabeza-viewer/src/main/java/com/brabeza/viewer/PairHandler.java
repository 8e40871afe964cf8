/*
 * Callbacks over a name and value: combine returns a string, and accept consumes the pair.
 */
package com.brabeza.viewer;

public abstract class PairHandler {

    public abstract String combine(String name, String value);
    public abstract void   accept(String name, String value);
}
