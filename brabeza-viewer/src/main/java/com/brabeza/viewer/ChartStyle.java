/*
 * Declares the cell width and height a chart style supplies, plus two shared fonts in the UI
 * font's family: bold 12-point and plain 11-point.
 */
package com.brabeza.viewer;

import java.awt.Font;

public interface ChartStyle extends ChartStyleBase, ChartStyleExtension {

    int getCellWidth();

    int getCellHeight();

    Font headerFont = new java.awt.Font(UiUtils.getFont().getName(), Font.BOLD, 12);
    Font smallFont = new java.awt.Font(UiUtils.getFont().getName(), Font.PLAIN, 11);
}
