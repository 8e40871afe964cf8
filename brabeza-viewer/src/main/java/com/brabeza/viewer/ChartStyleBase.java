package com.brabeza.viewer;

/**
 * Base of ChartStyle; no member is used yet.
 */
public interface ChartStyleBase {
}
