package com.brabeza.viewer;

/**
 * A drawn field that a ClickableArea belongs to; no member is used yet.
 */
public interface FieldVisual {
}
