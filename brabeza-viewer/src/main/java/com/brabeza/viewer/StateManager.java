package com.brabeza.viewer;

import java.util.ArrayList;

/**
 * The history of shown states, for back and forward. States added while a state is being applied are not kept.
 */
public class StateManager {
    private static final ArrayList<ViewState> history = new ArrayList<>();
    private static int position = -1;
    private static boolean updating = false;

    public static ViewState current() {
        return position < 0 ? null : history.get(position);
    }

    /** Keeps the state as the newest one, dropping the states ahead of the current one. */
    public static void add(ViewState state) {
        // Entries are compared by identity. Re-adding the current entry is ignored, and so is any
        // add made while updating is set.
        if (updating || state == current()) {
            return;
        }
        // Drops every entry ahead of position. For example, with A, B, C at position 0, adding D
        // leaves A, D.
        history.subList(position + 1, history.size()).clear();
        history.add(state);
        position = history.size() - 1;
    }

    public static void clear() {
        history.clear();
        position = -1;
    }

    /** Goes back to the oldest state. */
    public static void rewind() {
        // Later entries are kept, so forward can replay them.
        position = history.isEmpty() ? -1 : 0;
    }

    public static boolean canGoBack() {
        return position > 0;
    }

    public static boolean canGoForward() {
        return position < history.size() - 1;
    }

    public static ViewState back() {
        // Callers must check canGoBack first; at position 0 this index would be -1.
        return history.get(--position);
    }

    public static ViewState forward() {
        // Callers must check canGoForward first; at the newest entry this index would run past the
        // end.
        return history.get(++position);
    }

    public static void setUpdating(boolean value) {
        updating = value;
    }
}
