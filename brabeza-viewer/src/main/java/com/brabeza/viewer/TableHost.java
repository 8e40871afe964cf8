package com.brabeza.viewer;

/**
 * A view whose task table is filtered by a filter toolbar
 */
public interface TableHost {
    FilterToolBar getToolBar();

    void refresh(boolean noErrorMessage, FilterToolBar toolBar);
}
