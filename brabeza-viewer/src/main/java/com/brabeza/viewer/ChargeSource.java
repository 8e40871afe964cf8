package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The list view's second button: shows the Open dialog to add another document.
 */
class ChargeSource implements ActionListener
{
    final ListPanel target;

    /**
     * Keeps the list panel this button belongs to.
     */
    ChargeSource(ListPanel target)
    {
        this.target = target;
    }

    /**
     * Opening goes through the single frame instance, so every list panel's button brings up the
     * same Open dialog.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // the document chosen is loaded and so joins the list
        SPVFrame.instance.showOpenDialogLater();
    }
}
