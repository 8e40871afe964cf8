/*
 * Answers a printer's questions about page bands. Each has-method is true only when its height
 * getter returns more than 0. isAvailable is true when any one of the three bands is. The cell
 * getters hand out one shared empty cell or text.
 */
package com.brabeza.viewer;

/**
 * Header, footer and side bands of the printed pages. No band is configured anywhere,
 * so the layout is not available and TablePrinter prints without bands.
 */
public class HeaderFooterLayout {
    /**
     * Single shared instances, returned from every call, so callers must not expect a fresh object
     * each time.
     */
    private static final CellContent EMPTY_CELL = new CellContent(1, "", null);
    private static final TextCell EMPTY_TEXT = new TextCell("", "");
    private int totalPages;
    private int page;

    /**
     * Making any height getter return a positive value turns on its band and makes the layout
     * available.
     */
    public boolean isAvailable() {
        return hasHeader() || hasFooter() || hasSideBand();
    }

    /**
     * Stores the page count and the current page for the page being printed.
     */
    public void update(int totalPages, int page) {
        this.totalPages = totalPages;
        this.page = page;
    }

    public boolean hasHeader() {
        return getHeaderHeight() > 0;
    }

    public boolean hasFooter() {
        return getFooterHeight() > 0;
    }

    public boolean hasSideBand() {
        return getSideBandHeight() > 0;
    }

    public int getHeaderHeight() {
        return 0;
    }

    public int getFooterHeight() {
        return 0;
    }

    public int getSideBandHeight() {
        return 0;
    }

    public CellContent getHeaderLeft() {
        return EMPTY_CELL;
    }

    public CellContent getHeaderCenter() {
        return EMPTY_CELL;
    }

    public CellContent getHeaderRight() {
        return EMPTY_CELL;
    }

    public TextCell getLowerLeft() {
        return EMPTY_TEXT;
    }

    public TextCell getLowerCenter() {
        return EMPTY_TEXT;
    }

    public TextCell getLowerRight() {
        return EMPTY_TEXT;
    }

    public TextCell getMiddleLeft() {
        return EMPTY_TEXT;
    }

    public TextCell getMiddleCenter() {
        return EMPTY_TEXT;
    }

    public TextCell getMiddleRight() {
        return EMPTY_TEXT;
    }

    public TextCell getUpperLeft() {
        return EMPTY_TEXT;
    }

    public TextCell getUpperCenter() {
        return EMPTY_TEXT;
    }

    public TextCell getUpperRight() {
        return EMPTY_TEXT;
    }
}
