package com.brabeza.viewer;

import javax.swing.JComponent;

/**
 * A view (kind 10) printed as one component.
 */
public interface ComponentPanel extends ViewPanel {
    /**
     * The single component handed to printing for this view.
     */
    JComponent getPrintComponent();
}
