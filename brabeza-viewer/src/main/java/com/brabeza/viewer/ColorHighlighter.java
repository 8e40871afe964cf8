/*
 * Underlines text ranges in a Swing text component in one colour. The colour is given at
 * construction; with a null colour, every instance shares one default painter.
 */
package com.brabeza.viewer;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class ColorHighlighter extends DefaultHighlighter {
    protected static final Highlighter.HighlightPainter defaultPainter = new UnderlinePainter(null);
    protected Highlighter.HighlightPainter painter;

    public ColorHighlighter(Color color) {
        this.painter = color == null? defaultPainter: new UnderlinePainter(color);
    }

    /**
     * Returns the tag from addHighlight, which callers need to remove or change this highlight
     * later; throws BadLocationException for offsets outside the document.
     */
    public Object highlight(int start, int end) throws BadLocationException {
        return addHighlight(start, end, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean newValue) {
        // Only layered drawing is accepted: false throws, and the base class always receives true.
        if (!newValue)
            throw new IllegalArgumentException(message);
        super.setDrawsLayeredHighlights(true);
    }

    private static final String message;

    // Decodes the exception message.
    static {
        String string = "";

        final int length = string.length();
        char[] cs = string.toCharArray();
        for (int i = 0; length > i; i++) {
            char c = cs[i];
            // The key repeats every five characters, so index 7 uses the same key as index 2,
            // which is 118.
            int key = switch (i % 5) {
                case 0 -> 15;
                case 1 -> 80;
                case 2 -> 118;
                case 3 -> 67;
                default -> 31;
            };
            cs[i] = (char) (c ^ key);
        }

        message = new String(cs).intern();
    }
}
