/*
 * Passes each action event to RibbonBar.dispatchSearchAction together with the ribbon bar it was
 * made for.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchIconListener implements ActionListener
{
    final RibbonBar owner;

    SearchIconListener(RibbonBar owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        RibbonBar.dispatchSearchAction(owner, e);
    }
}
