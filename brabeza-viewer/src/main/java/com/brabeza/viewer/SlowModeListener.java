/*
 * On any action, sets OptionsDialog's icon label text to the current number mode value; the event
 * itself is not read.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SlowModeListener implements ActionListener
{
    final OptionsDialog owner;

    SlowModeListener(OptionsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getNumberModeValue());
    }
}
