package com.brabeza.viewer;

/**
 * A view whose cells can be selected and copied.
 */
public interface CopyableView
{
    void selectAll();

    /**
     * Copies only what is selected; call selectAll first to copy the whole view.
     */
    void copySelection();
}
