package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.FilterCriteria;

/**
 * Status combo: applies the status preset of the selected entry
 */
class StatusSelectionHandler extends AbstractAction {
    final FilterToolBar toolBar;

    StatusSelectionHandler(FilterToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Nothing is applied while the toolbar has no active filter.
        if (null == FilterToolBar.getActiveFilter(toolBar)) {
            return;
        }
        int index = toolBar.getStatusCombo(false).getSelectedIndex();
        LinkedList<FilterCriteria> filters = null;
        // Entries 1 to 7 map to status presets. Index 0, or any index outside that range, passes a
        // null filter list with the index.
        switch (index) {
        case 1:
            filters = FilterCriteria.createCompleteFilters();
            break;
        case 2:
            filters = FilterCriteria.createIncompleteFilters();
            break;
        case 3:
            filters = FilterCriteria.createUnstartedFilters();
            break;
        case 4:
            filters = FilterCriteria.createInProgressFilters();
            break;
        case 5:
            filters = FilterCriteria.createLateFilters();
            break;
        case 6:
            filters = FilterCriteria.createCostOverbudgetFilters();
            break;
        case 7:
            filters = FilterCriteria.createWorkOverbudgetFilters();
            break;
        }
        FilterToolBar.setFilter(toolBar, FilterField.STATUS, filters, index);
    }
}
