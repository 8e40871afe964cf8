package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JViewport;

/**
 * Column header of the task table; as tall as the time scale beside it so that the rows line up.
 */
class ColumnHeaderViewport extends JViewport
{
    private final FilterPanel owner;

    ColumnHeaderViewport(FilterPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        // Take the taller of this header and the row header. Without a row header, keep this
        // header's own height.
        if (owner.getRowHeaderView() != null)
        {
            size.height = Math.max(size.height, owner.getRowHeaderView().getPreferredSize().height);
        }
        return size;
    }
}
