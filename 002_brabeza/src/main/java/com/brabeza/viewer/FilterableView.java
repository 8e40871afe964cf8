package com.brabeza.viewer;

/**
 * A view whose rows can be filtered (the filter menu items and ribbon layout buttons apply to it).
 */
public interface FilterableView {
}
