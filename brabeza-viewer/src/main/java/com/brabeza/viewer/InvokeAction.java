/*
 * A Swing action whose every firing calls the static OptionsDialog.updatePasswordRow; the event
 * itself is not read.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InvokeAction extends AbstractAction
{
    final OptionsDialog owner;

    InvokeAction(OptionsDialog owner)
    {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        OptionsDialog.updatePasswordRow();
    }
}
