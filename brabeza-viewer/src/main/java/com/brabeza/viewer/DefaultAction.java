/*
 * A Swing action that, when fired, clears the tool bar's date range by calling applyDateRange with
 * an empty string and null, but only while an active filter is set.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DefaultAction extends AbstractAction {
    final FilterToolBar toolBar;

    DefaultAction(FilterToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != FilterToolBar.getActiveFilter(toolBar)) {
            toolBar.applyDateRange("", null);
        }
    }
}
