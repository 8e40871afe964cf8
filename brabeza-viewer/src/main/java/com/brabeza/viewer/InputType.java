package com.brabeza.viewer;

/**
 * Kind of value the date picker asks for
 */
public enum InputType {
    /**
     * The only constant, so the picker always asks for a date.
     */
    DATE
}
