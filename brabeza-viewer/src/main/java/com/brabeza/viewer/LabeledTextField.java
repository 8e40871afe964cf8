/*
 * Label pinned to one size by setting its preferred, minimum and maximum sizes alike, so layout
 * managers neither stretch nor shrink it.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/** A label of fixed size, used as a read-only field. */
public class LabeledTextField extends JLabel {

    /**
     * Starts with no text and the default font.
     */
    public LabeledTextField(int width, int height) {
        setFixedSize(new Dimension(width, height));
    }

    public LabeledTextField(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setFixedSize(size);
    }

    private void setFixedSize(Dimension size) {
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
