package com.brabeza.viewer;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * A ribbon panel linked to a RibbonButton: a group that collapses to its button, or a
 * drop-down shown in the button's popup. The button links back, so button.button is the panel.
 */
public class RibbonGroupPanel extends JPanel {
    // flags the ribbon code reads; false unless RibbonBar flips stateFlag (SPVFrame.pendingCount != 0)
    static boolean flowFlag;
    static boolean stateFlag;
    static boolean legacyMode;
    static boolean compactMode;
    static boolean stopFlag;

    public RibbonGroupPanel button;
    private FocusListener focusListener;

    /**
     * Links both ways: the given button's own button field points back here. button must not be
     * null.
     */
    public void setButton(RibbonButton button) {
        this.button = button;
        button.button = this;
    }

    /** The panel a RibbonButton shows in its popup. */
    RibbonGroupPanel createContentPanel() {
        // Null until setButton has run, so RibbonButton.showPopup needs that link first.
        return button;
    }

    // RibbonButton.showPopup calls it before it moves the panel into its popup window. The panel stays as it
    // is there: it is transparent, so the popup's PaintPanel draws the frame behind it, as the ribbon does.
    public void setPopupMode(boolean popup) {
    }

    /** Keeps the listener that hides the popup showing this panel. */
    public void addListener(FocusListener listener) {
        // Only one listener is kept; a later call replaces it.
        focusListener = listener;
    }

    public FocusListener getFocusListener() {
        return focusListener;
    }

    /** Hook overridden by the drop-down panels (SearchController). */
    public void reset() {
    }
}
