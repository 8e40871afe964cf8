package com.brabeza.viewer;

import java.util.Date;

import com.brabeza.ChangeRecord;
import com.brabeza.Column;

/**
 * Work of an assignment or a resource in the period that starts at a date.
 */
class PeriodValues
{
    // period type: 0 day .. 4 month, as in PeriodTableModel.setPeriodType
    static Object valueAt(Column assignment, Date periodStart, int periodType)
    {
        throw new UnsupportedOperationException();
    }

    static Object valueAt(ChangeRecord resource, Date periodStart, int periodType)
    {
        throw new UnsupportedOperationException();
    }
}
