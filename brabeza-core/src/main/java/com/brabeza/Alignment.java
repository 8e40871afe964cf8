package com.brabeza;

import javax.swing.SwingConstants;

/**
 * Horizontal alignment of a table column.
 */
public enum Alignment
{
    /**
     * Each constant carries the SwingConstants value that is passed to
     * JLabel.setHorizontalAlignment.
     */
    LEFT(SwingConstants.LEFT),
    CENTER(SwingConstants.CENTER),
    RIGHT(SwingConstants.RIGHT);

    private final int swingAlignment;

    Alignment(int swingAlignment)
    {
        this.swingAlignment = swingAlignment;
    }

    /**
     * @return the matching SwingConstants value for JLabel.setHorizontalAlignment
     */
    public int getSwingAlignment()
    {
        return swingAlignment;
    }
}
