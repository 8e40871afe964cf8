/*
 * Builds one DecimalFormat at construction and reuses it for every call to format.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats numbers with a pattern and fixed decimal and grouping separators.
 */
public class DecimalFormatter
{
    private final DecimalFormat format;

    public DecimalFormatter(String pattern, char decimal, char grouping)
    {
        // Only the two separators change the default locale's symbols. With ',' and '.' and the
        // pattern #,##0.00, 1234.5 gives 1.234,50.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(decimal);
        symbols.setGroupingSeparator(grouping);
        format = new DecimalFormat(pattern, symbols);
    }

    public String format(double value)
    {
        return format.format(value);
    }
}
