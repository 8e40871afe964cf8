package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

public class HighlightNavigator {
    /**
     * all history entries matches to given query string
     */
    private Vector matches = null;
    /**
     * current entry to be highlighted
     */
    private int currentIndex = 0;

    /**
     * empty constructor
     */
    public HighlightNavigator() {
    }

    /**
     * initializes all moves which are matches to given query string
     *
     * @param matches all possible match entries
     */
    public HighlightNavigator(Vector matches) {
        this.matches = matches;
    }

    /**
     * entries as array with matchs to given query string
     */
    public Vector getMatches() {
        return matches;
    }

    /**
     * current entry which should be highlighted
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * selects given match defined by index
     *
     * @param resultPane the result pane where the highlighting is occurred
     * @param index      the index of highlighted entry
     */
    public void selectMatch(JEditorPane resultPane, int index) {
        if (index >= matches.size())
            throw new IllegalArgumentException(strings[0]);

        currentIndex = index;
        highlightCurrent(resultPane);
    }

    /**
     * selects next history entry in matches and removes last highlights
     *
     * @param resultPane the result pane where highlighting is occurred
     */
    public void nextMatch(JEditorPane resultPane) {
        currentIndex = currentIndex == matches.size() - 1 ? 0 : currentIndex + 1;

        highlightCurrent(resultPane);
    }

    /**
     * return to previous entry and removes last highlights
     *
     * @param resultPane the result pane where highlighting is occurred
     */
    public void previousMatch(JEditorPane resultPane) {
        currentIndex = currentIndex == 0 ? matches.size() - 1 : currentIndex - 1;

        highlightCurrent(resultPane);
    }

    /**
     * selects the match whose text range contains the given position
     *
     * @param resultPane the ResultPane class
     * @param start      the position in the text
     */
    public void selectMatchAt(ResultPane resultPane, int start) {
        int index = -1;
        int q = ControlFlags.state;

        for (int i = 0; i < matches.size(); i++){
            HistoryEntry entry = (HistoryEntry) matches.get(i);
            int begin = entry.getStart();
            if (q != 0)
                break;
            if (begin <= start && entry.getEnd() >= start) {
                index = i;
                if (q == 0)
                    break;
            }
        }

        if (index >= 0) {
            currentIndex = index;
            highlightCurrent(resultPane);
        }
    }

    /**
     * highlights selected match in result pane
     */
    public void highlightCurrent(final JEditorPane resultPane) {
        ColorHighlighter highlighter = (ColorHighlighter) resultPane.getHighlighter();
        Object[] highlights = highlighter.getHighlights();
        int q = ControlFlags.state;
        for (Object item : highlights) {
            Highlighter.Highlight highlight = (Highlighter.Highlight) item;
            Object painter = highlight.getPainter();
            if (q != 0)
                break;
            // only highlights of this painter type are removed
            if (painter instanceof UnderlinePainter)
                highlighter.removeHighlight(highlight);
        }

        HistoryEntry match = (HistoryEntry) matches.get(currentIndex);
        try {
            int position = match.getStart();
            highlighter.highlight(position, position + match.getText().length());
        } catch (BadLocationException ex) {
            Log.error(strings[1] + ex.getMessage());
        }
    }

    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
    };

    // XOR-decodes a string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
