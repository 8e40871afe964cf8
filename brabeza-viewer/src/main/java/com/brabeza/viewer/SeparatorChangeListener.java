package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Stores a newly chosen date separator at once, so the example dates are rebuilt with it. */
class SeparatorChangeListener implements ItemListener {
    final OptionsDialog owner;
    /**
     * The separator last stored; an unchanged pick is not stored again.
     */
    private String separator;

    SeparatorChangeListener(OptionsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        String selected = (String) OptionsDialog.getSeparatorCombo().getSelectedItem();
        // Picking an item also fires DESELECTED for the old one; only SELECTED with a new value
        // acts.
        if (e.getStateChange() == ItemEvent.SELECTED && !selected.equals(separator)) {
            separator = selected;
            UserOptions.dateSeparator().setValue(selected);
            OptionsDialog.refreshDateCombo();
        }
    }
}
