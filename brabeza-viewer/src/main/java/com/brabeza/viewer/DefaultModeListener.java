/*
 * Whenever the options dialog fires this action, clears the dialog's icon label by setting its
 * text to empty.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultModeListener implements ActionListener
{
    final OptionsDialog owner;

    DefaultModeListener(OptionsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        OptionsDialog.getIconLabel().setText("");
    }
}
