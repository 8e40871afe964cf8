package com.brabeza.viewer;

/**
 * Extension of ChartStyle; no member is used yet.
 */
public interface ChartStyleExtension {
}
