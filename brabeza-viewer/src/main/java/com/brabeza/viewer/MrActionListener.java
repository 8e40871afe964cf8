/*
 * Forwards every action event, together with its RibbonMenu owner, to the static
 * RibbonMenu.dispatchOpen, and keeps no state of its own.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MrActionListener implements ActionListener
{
    final RibbonMenu owner;

    MrActionListener(RibbonMenu owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        RibbonMenu.dispatchOpen(owner, actionEvent);
    }
}
