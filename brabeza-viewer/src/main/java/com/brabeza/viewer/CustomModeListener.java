/*
 * Whenever the options dialog fires this action, sets the dialog's icon label to the current clock
 * mode value, both reached through static calls.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomModeListener implements ActionListener
{
    final OptionsDialog owner;

    CustomModeListener(OptionsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getClockModeValue());
    }
}
