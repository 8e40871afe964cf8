package com.brabeza.viewer;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A view (kind 9) printed as a report: header panel, body and a status line.
 */
public interface ReportInfoSource extends ViewPanel {
    JPanel getHeaderPanel();

    JComponent getBodyComponent();

    Info getInfo();

    /** The report status printed on the first page. */
    interface Info {
        String getText();

        boolean isHighlighted();
    }
}
