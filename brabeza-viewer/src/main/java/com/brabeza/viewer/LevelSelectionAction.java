/*
 * Turns the outline-level combo's selection into a LEVEL filter on the tool bar; it acts only
 * while a filter is active.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.FilterCriteria;

/**
 * Outline-level combo: entry n (n > 0) shows the tasks up to outline level n - 1
 */
class LevelSelectionAction extends AbstractAction {
    final FilterToolBar toolBar;

    LevelSelectionAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.getActiveFilter(toolBar)) {
            return;
        }
        int index = toolBar.getLevelCombo(false).getSelectedIndex();
        LinkedList<FilterCriteria> filters = null;
        // Index 0 passes null filters; index 3, say, passes createMaxFilter(2), and the raw index
        // goes along to setFilter.
        if (index > 0) {
            filters = FilterCriteria.createMaxFilter(index - 1);
        }
        FilterToolBar.setFilter(toolBar, FilterField.LEVEL, filters, index);
    }
}
