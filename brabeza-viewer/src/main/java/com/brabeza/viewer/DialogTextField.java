/*
 * A text field whose preferred, minimum and maximum sizes all return the same
 * OptionsDialog.getFieldSize(), so no layout manager can stretch or shrink it.
 */
package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JTextField;

/** A text field of the options dialog's fixed field size. */
class DialogTextField extends JTextField {

    final OptionsDialog owner;

    DialogTextField(OptionsDialog owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return OptionsDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return OptionsDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return OptionsDialog.getFieldSize();
    }
}
