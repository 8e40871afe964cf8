package com.brabeza.viewer;

import java.awt.print.PageFormat;

import javax.swing.JFrame;

public class PrintSettings {
    private int mode = 0;
    private double leftMargin = 0.0;
    private double rightMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    private double headerHeight = 0.0;
    private double footerHeight = 0.0;
    private int pageCount = 0;
    private String fontName = "";
    private int fontSize = 0;
    private int fontStyle = 0;
    private int colorIndex = 0;
    private String fontFamily = "";
    private boolean enabled = false;
    private boolean visible = false;
    private int width;
    private int height;
    private int left;
    private boolean active;

    private JFrame mainFrame = null;
    private JFrame helpFrame = null;

    public PrintSettings() {
        load();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public double getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(double margin) {
        leftMargin = margin;
    }

    public double getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(double margin) {
        rightMargin = margin;
    }

    public double getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(double margin) {
        topMargin = margin;
    }

    public double getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(double margin) {
        bottomMargin = margin;
    }

    public double getFooterHeight() {
        return footerHeight;
    }

    public void setFooterHeight(double height) {
        footerHeight = height;
    }

    public double getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(double height) {
        headerHeight = height;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String name) {
        fontName = name;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int style) {
        fontStyle = style;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int index) {
        colorIndex = index;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String family) {
        fontFamily = family;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }


    // Page setup names for the same values. Orientation there is 1 = landscape, 0 = portrait;
    // mode holds the PageFormat constant that TablePrinter and PrintPreviewPanel read.
    public int getOrientation() {
        return mode == PageFormat.LANDSCAPE ? 1 : 0;
    }

    public void setOrientation(int orientation) {
        mode = orientation == 1 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT;
    }

    // Paper size and imageable area, in points.
    public double getPaperWidth() {
        return headerHeight;
    }

    public void setPaperWidth(double value) {
        headerHeight = value;
    }

    public double getPaperHeight() {
        return footerHeight;
    }

    public void setPaperHeight(double value) {
        footerHeight = value;
    }

    public double getImageableX() {
        return leftMargin;
    }

    public void setImageableX(double value) {
        leftMargin = value;
    }

    public double getImageableY() {
        return rightMargin;
    }

    public void setImageableY(double value) {
        rightMargin = value;
    }

    public double getImageableWidth() {
        return bottomMargin;
    }

    public void setImageableWidth(double value) {
        bottomMargin = value;
    }

    public double getImageableHeight() {
        return topMargin;
    }

    public void setImageableHeight(double value) {
        topMargin = value;
    }

    // Scaling: zoom percent, or fit to pages wide (alternate) / pages tall.
    public String getScaleMode() {
        return fontName;
    }

    public void setScaleMode(String value) {
        fontName = value;
    }

    public int getZoomPercent() {
        return fontSize;
    }

    public void setZoomPercent(int value) {
        fontSize = value;
    }

    public int getAlternateFitValue() {
        return fontStyle;
    }

    public void setAlternateFitValue(int value) {
        fontStyle = value;
    }

    public int getFitValue() {
        return colorIndex;
    }

    public void setFitValue(int value) {
        colorIndex = value;
    }

    // Header repeat mode, chosen in the page setup combo.
    public String getPaperSource() {
        return fontFamily;
    }

    public void setPaperSource(String value) {
        fontFamily = value;
    }

    public String getTitle() {
        return fontFamily;
    }

    public void setCopies(int copies) {
        left = copies;
    }

    public void setCollate(boolean collate) {
        active = collate;
    }

    // Page range; 0 means all pages.
    public void setFirstPage(int page) {
        width = page;
    }

    public void setLastPage(int page) {
        height = page;
    }

    // Page numbers printed.
    public boolean isRotationAllowed() {
        return enabled;
    }

    public void setRotationAllowed(boolean value) {
        enabled = value;
    }

    // Table only, without the chart beside it.
    public boolean isShrinkToFit() {
        return visible;
    }

    public void setShrinkToFit(boolean value) {
        visible = value;
    }

    public void save() {
        Settings2.fontName().setValue(fontName);
        Settings2.fontSize().setValue(fontSize);
        Settings2.fontStyle().setValue(fontStyle);
        Settings2.colorIndex().setValue(colorIndex);
        Settings2.visible().setValue(visible);
        Settings2.fontFamily().setValue(fontFamily);
        Settings2.enabled().setValue(enabled);

        Settings2.headerHeight().setValue(headerHeight);
        Settings2.footerHeight().setValue(footerHeight);
        Settings2.leftMargin().setValue(leftMargin);
        Settings2.rightMargin().setValue(rightMargin);
        Settings2.bottomMargin().setValue(bottomMargin);
        Settings2.topMargin().setValue(topMargin);
        Settings2.mode().setValue(mode);
    }

    private void load() {
        pageCount = Settings2.pageCount().getValue();
        headerHeight = Settings2.headerHeight().getValue();
        footerHeight = Settings2.footerHeight().getValue();
        leftMargin = Settings2.leftMargin().getValue();
        rightMargin = Settings2.rightMargin().getValue();
        bottomMargin = Settings2.bottomMargin().getValue();
        topMargin = Settings2.topMargin().getValue();
        fontName = Settings2.fontName().getValue();
        fontSize = Settings2.fontSize().getValue();

        fontStyle = Settings2.fontStyle().getValue();
        colorIndex = Settings2.colorIndex().getValue();
        fontFamily = Settings2.fontFamily().getValue();
        enabled = Settings2.enabled().getValue();
        visible = Settings2.visible().getValue();

        mode = Settings2.mode().getValue();
    }
}
