package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The list view's second button.
 */
class ChargeSource implements ActionListener
{
    final ListPanel target;

    ChargeSource(ListPanel target)
    {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        throw new UnsupportedOperationException();
    }
}
