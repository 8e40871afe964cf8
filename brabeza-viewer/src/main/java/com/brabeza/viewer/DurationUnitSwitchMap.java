package com.brabeza.viewer;

import com.brabeza.DurationUnit;

/** Switch map of Quantity: unit ordinal to case 1-6 (minutes, hours, days, weeks, months, years). */
class DurationUnitSwitchMap {
    /**
     * Sized from the enum, so any unit not assigned below keeps 0, outside cases 1-6.
     */
    static final int[] unitCodes = new int[DurationUnit.values().length];

    static {
        unitCodes[DurationUnit.MINUTES.ordinal()] = 1;
        unitCodes[DurationUnit.HOURS.ordinal()] = 2;
        unitCodes[DurationUnit.DAYS.ordinal()] = 3;
        unitCodes[DurationUnit.WEEKS.ordinal()] = 4;
        unitCodes[DurationUnit.MONTHS.ordinal()] = 5;
        unitCodes[DurationUnit.YEARS.ordinal()] = 6;
    }
}
