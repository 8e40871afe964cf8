package com.brabeza;

import net.sf.mpxj.ProjectDateFormat;

/**
 * A project's date format: one constant per MPXJ ProjectDateFormat (same names),
 * plus the date order and separator read from the file.
 */
public enum DateFormatStyle
{
    DD_MM_YY_HH_MM,
    DD_MM_YY,
    DD_MMMMM_YYYY_HH_MM,
    DD_MMMMM_YYYY,
    DD_MMM_HH_MM,
    DD_MMM_YY,
    DD_MMMMM,
    DD_MMM,
    EEE_DD_MM_YY_HH_MM,
    EEE_DD_MM_YY,
    EEE_DD_MMM_YY,
    EEE_HH_MM,
    DD_MM,
    DD,
    HH_MM,
    EEE_DD_MMM,
    EEE_DD_MM,
    EEE_DD,
    DD_WWW,
    DD_WWW_YY_HH_MM,
    DD_MM_YYYY,
    // not in MPXJ 4.7.1; takes the next value, 21
    YYYY_MM_DD;

    /**
     * Enum constants are single shared instances, so setting the order or separator changes it for
     * every user of that constant.
     */
    private DateOrder dateOrder;
    private String dateSeparator;

    public static DateFormatStyle getInstance(int value)
    {
        // Every ProjectDateFormat name must have a constant here, otherwise valueOf throws
        // IllegalArgumentException.
        return valueOf(ProjectDateFormat.getInstance(value).name());
    }

    public int getValue()
    {
        // the MPXJ values are the positions 0..20
        return ordinal();
    }

    public DateOrder getDateOrder()
    {
        return dateOrder;
    }

    public void setDateOrder(DateOrder dateOrder)
    {
        this.dateOrder = dateOrder;
    }

    public String getDateSeparator()
    {
        return dateSeparator;
    }

    public void setDateSeparator(String dateSeparator)
    {
        this.dateSeparator = dateSeparator;
    }
}
