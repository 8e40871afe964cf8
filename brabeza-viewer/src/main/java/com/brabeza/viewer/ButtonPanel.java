package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The button row above the list view's table; keeps its preferred height in the vertical box.
 */
class ButtonPanel extends JPanel
{
    final ListPanel owner;

    ButtonPanel(ListPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public Dimension getMaximumSize()
    {
        // The width may grow without limit, but the height is capped at the preferred height, so a
        // BoxLayout never stretches the row vertically.
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
}
