/*
 * Each action sets the options dialog's icon label text to the current time-mode value, reading
 * both through static OptionsDialog methods.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextResetListener implements ActionListener
{
    final OptionsDialog owner;

    TextResetListener(OptionsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getTimeModeValue());
    }
}
