/*
 * Holds the font name, size, style flags and two colours for a cell. Instances are built only
 * through create, because the constructor is private.
 */
package com.brabeza;

import java.awt.Color;

/**
 * Font and colours used to draw a table cell.
 */
public class TextStyle
{
    /**
     * The fields are final, so a style cannot change after create.
     */
    private final String fontName;
    private final int fontSize;
    private final boolean italic;
    private final boolean bold;
    private final boolean underline;
    private final Color foreground;
    private final Color background;

    private TextStyle(String fontName, int fontSize, boolean italic, boolean bold, boolean underline,
            Color foreground, Color background)
    {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.italic = italic;
        this.bold = bold;
        this.underline = underline;
        this.foreground = foreground;
        this.background = background;
    }

    /**
     * Passes its arguments through in the same order, with no checks, so a null colour or font
     * name is stored as given.
     */
    public static TextStyle create(String fontName, int fontSize, boolean italic, boolean bold,
            boolean underline, Color foreground, Color background)
    {
        return new TextStyle(fontName, fontSize, italic, bold, underline, foreground, background);
    }

    public String getFontName()
    {
        return fontName;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public boolean isBold()
    {
        return bold;
    }

    public boolean isItalic()
    {
        return italic;
    }

    /**
     * MPP fonts carry no strikethrough; the underline flag is the only line style kept.
     */
    public boolean isStrikethrough()
    {
        return false;
    }

    /**
     * Returned as stored, which may be null if create was given null.
     */
    public Color getForeground()
    {
        return foreground;
    }

    public Color getBackground()
    {
        return background;
    }
}
