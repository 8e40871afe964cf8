package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JTextField;

/** A date entry field of the charge tab, of the panel's fixed field size. */
class DateField extends JTextField {

    final ChargeModePanel owner;

    DateField(ChargeModePanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return ChargeModePanel.getDateFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return ChargeModePanel.getDateFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return ChargeModePanel.getDateFieldSize();
    }
}
