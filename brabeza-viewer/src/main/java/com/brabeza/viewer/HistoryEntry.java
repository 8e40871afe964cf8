package com.brabeza.viewer;

/**
 * One link of a rendered HTML page: its text range, its text and its href.
 */
public class HistoryEntry {
    private final int start;
    private final int end;
    private final String text;
    private final String href;

    /**
     * Nothing checks that start is not past end, or that text matches that range.
     */
    public HistoryEntry(int start, int end, String text, String href) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.href = href;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    /** The link target (href). */
    public String getDescription() {
        return href;
    }
}
