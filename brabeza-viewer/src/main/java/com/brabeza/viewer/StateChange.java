package com.brabeza.viewer;

/**
 * History entry for a filter change in a task table view
 */
public class StateChange extends ViewState {

    /**
     * Adds nothing to ViewState; the type only marks filter-change entries.
     */
    public StateChange(ViewPanel view, FilterState state, String title) {
        super(view, state, title);
    }
}
