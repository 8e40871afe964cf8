/*
 * Maps each Period constant's ordinal to a fixed code (WEEK 1, MONTH 2, QUARTER 3, YEAR 4, DAY 5),
 * and any other constant keeps 0. Lookups can then index by ordinal, and each assignment catches
 * NoSuchFieldError, so a constant that does not exist only leaves its own entry out.
 */
package com.brabeza.viewer;

class PeriodMap {
    static final int[] ordinals = new int[Period.values().length];

    static {
        try {
            ordinals[Period.WEEK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[Period.MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[Period.QUARTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[Period.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[Period.DAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
