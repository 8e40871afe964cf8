package com.brabeza.viewer;

import java.util.Vector;

/**
 * Data of the search results view (switchView(7)): the hits, the display mode, the grouping column and the page.
 */
public class SearchResultsState {
    /**
     * The vector is kept by reference, so later changes by the caller show through getRows.
     */
    private final Vector rows;
    private final int mode;
    private final int column;
    private final int page;

    /**
     * The page defaults to 1.
     */
    public SearchResultsState(Vector rows, int mode, int column) {
        this(rows, mode, column, 1);
    }

    public SearchResultsState(Vector rows, int mode, int column, int page) {
        this.rows = rows;
        this.mode = mode;
        this.column = column;
        this.page = page;
    }

    public Vector getRows() {
        return rows;
    }

    public int getMode() {
        return mode;
    }

    public int getColumn() {
        return column;
    }

    public int getPage() {
        return page;
    }
}
