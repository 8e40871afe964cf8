package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpx.LocaleData;

/**
 * Duration units, one per MPXJ TimeUnit (same names).
 */
public enum DurationUnit
{
    MINUTES(0),
    HOURS(1),
    DAYS(2),
    WEEKS(3),
    MONTHS(4),
    /**
     * The label index is fixed per constant and does not follow the declaration order.
     */
    PERCENT(6),
    YEARS(5),
    ELAPSED_MINUTES(7),
    ELAPSED_HOURS(8),
    ELAPSED_DAYS(9),
    ELAPSED_WEEKS(10),
    ELAPSED_MONTHS(11),
    ELAPSED_YEARS(12),
    ELAPSED_PERCENT(13);

    // Index of the unit's label in MPXJ's LocaleData.TIME_UNITS_ARRAY
    private final int labelIndex;

    DurationUnit(int labelIndex)
    {
        this.labelIndex = labelIndex;
    }

    public static DurationUnit getInstance(TimeUnit unit)
    {
        // The match is by name, so a TimeUnit without a constant of the same name throws
        // IllegalArgumentException.
        return valueOf(unit.name());
    }

    /**
     * @return the unit at a position of a unit list in MPXJ's order (minutes, hours, days, weeks, ...)
     */
    public static DurationUnit getInstance(int index)
    {
        return getInstance(TimeUnit.getInstance(index));
    }

    public TimeUnit getTimeUnit()
    {
        return TimeUnit.valueOf(name());
    }

    public int getValue()
    {
        return getTimeUnit().getValue();
    }

    /**
     * @return the short label of the unit in the given locale, e.g. "h" or "d"
     */
    public static String format(DurationUnit unit, Locale locale)
    {
        // Element 0 of the unit's row is taken as its short label.
        return LocaleData.getStringArrays(locale, LocaleData.TIME_UNITS_ARRAY)[unit.labelIndex][0];
    }
}
