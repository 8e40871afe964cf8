package com.brabeza.viewer;

/**
 * A column of a time-phased table: title, width, horizontal alignment, column number and
 * an identifier (the period start in milliseconds).
 */
public class PeriodColumn extends NamedOption
{
    public final String name;
    public final int width;
    public final int alignment;
    /**
     * PeriodTableModel stores the period start in milliseconds as a decimal string and parses it
     * back with Long.valueOf.
     */
    public final Object identifier;

    public PeriodColumn(String name, int width, int alignment, int number, Object identifier)
    {
        super(name, width, alignment, number);
        this.name = name;
        this.width = width;
        this.alignment = alignment;
        this.identifier = identifier;
    }
}
