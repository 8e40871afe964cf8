package com.brabeza.viewer;

/**
 * Selection handed to the properties view (switchView(5)): the model and its filter index.
 */
public class FilterEvent {
    public final SelectionModel model;
    public final int filter;

    public FilterEvent(SelectionModel model, int filter) {
        this.model = model;
        this.filter = filter;
    }
}
