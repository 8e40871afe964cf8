/*
 * A Swing action with a name and an icon; when it fires, it marks its owning SPVFrame as toggled
 * by calling setToggled(true).
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ApplyAction extends AbstractAction
{
    final SPVFrame owner;

    ApplyAction(SPVFrame owner, String name, Icon icon)
    {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.setToggled(true);
    }
}
