package com.brabeza.viewer;

/**
 * A view with a detail pane that steps to the next and previous item.
 */
public interface DetailView {
}
