/*
 * A JButton built from a supplied Action that keeps a reference to its ImportController and uses
 * its label text as its string form.
 */
package com.brabeza.viewer;

import javax.swing.Action;
import javax.swing.JButton;

class ActionButton extends JButton
{
    final ImportController owner;

    ActionButton(ImportController owner, Action fileChooserAction)
    {
        super(fileChooserAction);
        this.owner = owner;
    }

    public String toString()
    {
        return getText();
    }
}
