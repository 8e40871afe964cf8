package com.brabeza.viewer;

import java.awt.print.PageFormat;

import javax.swing.JFrame;

public class PrintSettings {
    private int mode = 0;
    private double imageableX = 0.0;
    private double imageableY = 0.0;
    private double imageableHeight = 0.0;
    private double imageableWidth = 0.0;
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;
    private int pageCount = 0;
    private String scaleMode = "";
    private int zoomPercent = 0;
    private int alternateFitValue = 0;
    private int fitValue = 0;
    private String headerRepeatMode = "";
    private boolean pageNumbersPrinted = false;
    private boolean visible = false;
    private int firstPage;
    private int lastPage;
    private int copies;
    private boolean collate;

    private JFrame mainFrame = null;
    private JFrame helpFrame = null;

    public PrintSettings() {
        load();
    }

    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public boolean isEnabled() {
        return pageNumbersPrinted;
    }

    public boolean isVisible() {
        return visible;
    }


    // Orientation is 1 = landscape, 0 = portrait;
    // mode holds the PageFormat constant that TablePrinter and PrintPreviewPanel read.
    public int getOrientation() {
        return mode == PageFormat.LANDSCAPE ? 1 : 0;
    }

    public void setOrientation(int orientation) {
        mode = orientation == 1 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT;
    }

    // Paper size and imageable area, in points.
    public double getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(double value) {
        paperWidth = value;
    }

    public double getPaperHeight() {
        return paperHeight;
    }

    public void setPaperHeight(double value) {
        paperHeight = value;
    }

    public double getImageableX() {
        return imageableX;
    }

    public void setImageableX(double value) {
        imageableX = value;
    }

    public double getImageableY() {
        return imageableY;
    }

    public void setImageableY(double value) {
        imageableY = value;
    }

    public double getImageableWidth() {
        return imageableWidth;
    }

    public void setImageableWidth(double value) {
        imageableWidth = value;
    }

    public double getImageableHeight() {
        return imageableHeight;
    }

    public void setImageableHeight(double value) {
        imageableHeight = value;
    }

    // Scaling: zoom percent, or fit to pages wide (alternate) / pages tall.
    public String getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(String value) {
        scaleMode = value;
    }

    public int getZoomPercent() {
        return zoomPercent;
    }

    public void setZoomPercent(int value) {
        zoomPercent = value;
    }

    public int getAlternateFitValue() {
        return alternateFitValue;
    }

    public void setAlternateFitValue(int value) {
        alternateFitValue = value;
    }

    public int getFitValue() {
        return fitValue;
    }

    public void setFitValue(int value) {
        fitValue = value;
    }

    // Header repeat mode, chosen in the page setup combo.
    public String getPaperSource() {
        return headerRepeatMode;
    }

    public void setPaperSource(String value) {
        headerRepeatMode = value;
    }

    public String getTitle() {
        return headerRepeatMode;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public boolean isCollate() {
        return collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    // Page range; 0 means all pages.
    public int getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(int page) {
        firstPage = page;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int page) {
        lastPage = page;
    }

    // Page numbers printed.
    public boolean isRotationAllowed() {
        return pageNumbersPrinted;
    }

    public void setRotationAllowed(boolean value) {
        pageNumbersPrinted = value;
    }

    // Table only, without the chart beside it.
    public boolean isShrinkToFit() {
        return visible;
    }

    public void setShrinkToFit(boolean value) {
        visible = value;
    }

    public void save() {
        Settings2.fontName().setValue(scaleMode);
        Settings2.fontSize().setValue(zoomPercent);
        Settings2.fontStyle().setValue(alternateFitValue);
        Settings2.colorIndex().setValue(fitValue);
        Settings2.visible().setValue(visible);
        Settings2.fontFamily().setValue(headerRepeatMode);
        Settings2.enabled().setValue(pageNumbersPrinted);

        Settings2.headerHeight().setValue(paperWidth);
        Settings2.footerHeight().setValue(paperHeight);
        Settings2.leftMargin().setValue(imageableX);
        Settings2.rightMargin().setValue(imageableY);
        Settings2.bottomMargin().setValue(imageableWidth);
        Settings2.topMargin().setValue(imageableHeight);
        Settings2.mode().setValue(mode);
    }

    private void load() {
        pageCount = Settings2.pageCount().getValue();
        paperWidth = Settings2.headerHeight().getValue();
        paperHeight = Settings2.footerHeight().getValue();
        imageableX = Settings2.leftMargin().getValue();
        imageableY = Settings2.rightMargin().getValue();
        imageableWidth = Settings2.bottomMargin().getValue();
        imageableHeight = Settings2.topMargin().getValue();
        scaleMode = Settings2.fontName().getValue();
        zoomPercent = Settings2.fontSize().getValue();

        alternateFitValue = Settings2.fontStyle().getValue();
        fitValue = Settings2.colorIndex().getValue();
        headerRepeatMode = Settings2.fontFamily().getValue();
        pageNumbersPrinted = Settings2.enabled().getValue();
        visible = Settings2.visible().getValue();

        mode = Settings2.mode().getValue();
    }
}
