/*
 * Turns the resource combo's selection into resource criteria of the active filter through
 * FilterToolBar.setFilter.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.FilterCriteria;

/**
 * Resource combo: tasks of the selected resource
 */
class ResourceSelectionAction extends AbstractAction {
    final FilterToolBar toolBar;

    ResourceSelectionAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without an active filter the selection is ignored.
        if (null == FilterToolBar.getActiveFilter(toolBar)) {
            return;
        }
        int index = toolBar.getResourceCombo(false).getSelectedIndex();
        LinkedList<FilterCriteria> filters = null;
        // Index 0, the combo's first entry, leaves the criteria null; any later entry's text is
        // parsed into criteria.
        if (index > 0) {
            filters = FilterToolBar.parseList(toolBar, (String) toolBar.getResourceCombo(false).getSelectedItem());
        }
        FilterToolBar.setFilter(toolBar, FilterField.RESOURCE, filters, index);
    }
}
