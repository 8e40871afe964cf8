package com.brabeza.viewer;

import com.brabeza.Entry;

/**
 * The current task of a view and the way to step to the next or previous one.
 */
public interface SelectionModel
{
    void setFocus(int index);

    /**
     * Takes an Object; Settings.applyEntry passes it an Entry.
     */
    void setCurrent(Object item);

    int getFocus();

    Entry getCurrentEntry();

    Entry nextEntry();

    Entry previousEntry();

    boolean canNavigate();
}
