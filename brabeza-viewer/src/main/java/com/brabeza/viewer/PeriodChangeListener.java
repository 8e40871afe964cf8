/*
 * Reads the selected index of the combo that fired the event, takes the Period constant at that
 * position, sets it on TimelinePanel and refreshes the timeline.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Period combo of the timeline view.
 */
class PeriodChangeListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        TimelinePanel.setPeriod(Period.values()[index]);
        TimelinePanel.refresh();
    }
}
