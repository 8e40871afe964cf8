/*
 * Holds print layout choices: page orientation, paper size and imageable area, scaling, header
 * repeat mode and two flags. The constructor loads these values from UserOptions, callers change
 * them through the accessors, and save writes them back. load and save must pair each field with
 * the same option, or values move between fields across sessions.
 */
package com.brabeza.viewer;

import java.awt.print.PageFormat;

import javax.swing.JFrame;

public class PrintSettings {
    /**
     * Holds a PageFormat orientation constant; setOrientation and getOrientation translate between
     * it and the 1/0 form.
     */
    private int mode = 0;
    /**
     * These starting values are replaced by load in the constructor.
     */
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
    /**
     * save does not write these four fields and load does not read them, so each new instance
     * starts with 0 pages, 0 copies and collate false.
     */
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
    /**
     * Returns the same flag as isRotationAllowed.
     */
    public boolean isEnabled() {
        return pageNumbersPrinted;
    }

    /**
     * Returns the same flag as isShrinkToFit.
     */
    public boolean isVisible() {
        return visible;
    }


    // Orientation is 1 = landscape, 0 = portrait;
    // mode holds the PageFormat constant that TablePrinter and PrintPreviewPanel read.
    public int getOrientation() {
        // Example: setOrientation(1) stores PageFormat.LANDSCAPE, and this method then returns 1;
        // a stored PageFormat.REVERSE_LANDSCAPE is not equal to LANDSCAPE, so it reads back as 0.
        return mode == PageFormat.LANDSCAPE ? 1 : 0;
    }

    public void setOrientation(int orientation) {
        // Any value other than 1, such as 2 or -1, selects portrait.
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

    /**
     * Returns the same string as getPaperSource.
     */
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

    /**
     * Each field is written to a fixed option whose name differs from the field, such as
     * paperWidth to headerHeight and imageableY to rightMargin. load reads the same options back
     * into the same fields.
     */
    public void save() {
        UserOptions.fontName().setValue(scaleMode);
        UserOptions.fontSize().setValue(zoomPercent);
        UserOptions.fontStyle().setValue(alternateFitValue);
        UserOptions.colorIndex().setValue(fitValue);
        UserOptions.visible().setValue(visible);
        UserOptions.fontFamily().setValue(headerRepeatMode);
        UserOptions.enabled().setValue(pageNumbersPrinted);

        UserOptions.headerHeight().setValue(paperWidth);
        UserOptions.footerHeight().setValue(paperHeight);
        UserOptions.leftMargin().setValue(imageableX);
        UserOptions.rightMargin().setValue(imageableY);
        UserOptions.bottomMargin().setValue(imageableWidth);
        UserOptions.topMargin().setValue(imageableHeight);
        UserOptions.mode().setValue(mode);
    }

    private void load() {
        // pageCount is read here, but save does not write it.
        pageCount = UserOptions.pageCount().getValue();
        paperWidth = UserOptions.headerHeight().getValue();
        paperHeight = UserOptions.footerHeight().getValue();
        imageableX = UserOptions.leftMargin().getValue();
        imageableY = UserOptions.rightMargin().getValue();
        imageableWidth = UserOptions.bottomMargin().getValue();
        imageableHeight = UserOptions.topMargin().getValue();
        scaleMode = UserOptions.fontName().getValue();
        zoomPercent = UserOptions.fontSize().getValue();

        alternateFitValue = UserOptions.fontStyle().getValue();
        fitValue = UserOptions.colorIndex().getValue();
        headerRepeatMode = UserOptions.fontFamily().getValue();
        pageNumbersPrinted = UserOptions.enabled().getValue();
        visible = UserOptions.visible().getValue();

        // mode comes back exactly as saved, so getOrientation maps whatever PageFormat constant
        // was stored.
        mode = UserOptions.mode().getValue();
    }
}
