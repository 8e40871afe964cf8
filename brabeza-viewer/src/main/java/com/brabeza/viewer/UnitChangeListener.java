package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Shows the fixed (first unit) or the relative size when the size unit changes. */
class UnitChangeListener implements ItemListener {
    final OptionsDialog owner;

    UnitChangeListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        // A combo box also fires DESELECTED for the previous item; only the SELECTED event
        // refreshes the size field.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        boolean fixed = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
        OptionsDialog.getSizeField().setText(Integer.toString(fixed ? OptionsDialog.getFixedSize() : OptionsDialog.getRelativeSize()));
    }
}
