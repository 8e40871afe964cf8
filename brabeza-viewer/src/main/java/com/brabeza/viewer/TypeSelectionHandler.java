package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import net.sf.mpxj.TaskField;

import com.brabeza.DefaultFilterPresets;
import com.brabeza.FieldIds;
import com.brabeza.FilterCriteria;

/**
 * Type combo: summary, milestone, critical or flagged tasks; the sixth entry
 * (ribbon or cached-args mode) is the default preset
 */
class TypeSelectionHandler extends AbstractAction {
    final FilterToolBar toolBar;

    TypeSelectionHandler(FilterToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.getActiveFilter(toolBar)) {
            return;
        }
        int index = toolBar.getTypeCombo(false).getSelectedIndex();
        LinkedList<FilterCriteria> filters = null;
        switch (index) {
        case 1:
            filters = FilterCriteria.createEqualsFilter(FieldIds.indexOf(TaskField.SUMMARY.getValue()));
            break;
        case 2:
            filters = FilterCriteria.createEqualsFilter(FieldIds.indexOf(TaskField.MILESTONE.getValue()));
            break;
        case 3:
            filters = FilterCriteria.createEqualsFilter(11);
            break;
        case 4:
            filters = FilterCriteria.createEstimatedFilters();
            break;
        case 5:
            filters = DefaultFilterPresets.defaultFilters();
            break;
        }
        FilterToolBar.setFilter(toolBar, FilterField.TYPE, filters, index);
    }
}
