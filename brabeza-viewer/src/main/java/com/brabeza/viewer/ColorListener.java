/*
 * Passes every action event, with its owning ribbon panel, on to
 * RibbonPanel.dispatchPreviousDetail.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorListener implements ActionListener
{
    final RibbonPanel owner;

    ColorListener(RibbonPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        RibbonPanel.dispatchPreviousDetail(owner, e);
    }
}
