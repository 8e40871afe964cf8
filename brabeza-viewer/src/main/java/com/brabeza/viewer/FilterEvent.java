package com.brabeza.viewer;

/**
 * Selection handed to the properties view (switchView(5)): the model and its focus index.
 */
public class FilterEvent {
    public final SelectionModel model;
    /**
     * The panel's focus at the time the event was built; it is not updated afterwards.
     */
    public final int focusIndex;

    public FilterEvent(SelectionModel model, int focusIndex) {
        this.model = model;
        this.focusIndex = focusIndex;
    }
}
