/*
 * Reacts to selection changes in a MediaComboBox by passing the chosen item's text to
 * PageSetupPanel.mediaSizeSelected for the owning panel.
 */
package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MediaComboListener implements ItemListener {
    final PageSetupPanel owner;

    MediaComboListener(PageSetupPanel panel) {
        this.owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events get through; the DESELECTED event a combo fires for the old item is
        // ignored, so each change is handled once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            MediaComboBox comboBox = (MediaComboBox) e.getSource();
            String size = comboBox.getSelectedItem().toString();
            PageSetupPanel.mediaSizeSelected(this.owner, size);
        }
    }
}
