package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JTextField;

// A simple class to use instead of the JTextField
// with a fixed, right-aligned width

public class FixedWidthTextField extends JTextField {


    int pixelWidth = 25;        // Default width of a text field

    public String text = "";

    public FixedWidthTextField(String label, int cols) {
        super(label, cols);
        setHorizontalAlignment(JTextField.RIGHT);
        pixelWidth = cols * (int) UiUtils.scaleValue(10.0f);
        setMaximumSize(new Dimension(pixelWidth, 20));
        setMinimumSize(new Dimension(pixelWidth, 20));
    }

    public Dimension getPreferredSize() {
        return new Dimension(pixelWidth, 20);
    }
}
