/*
 * Adds nothing to BaseHolder; it only gives BaseHolder a concrete type that can be instantiated.
 */
package com.brabeza.viewer;

public class DefaultBaseHolder extends BaseHolder {
}
