package com.brabeza.viewer;

import javax.swing.Box;
import javax.swing.JScrollPane;

/**
 * The scroller of the frame's side buttons, so that a project with many views still fits;
 * the wheel moves it by a good part of a button.
 */
class ButtonScrollPane extends JScrollPane {
    ButtonScrollPane(SPVFrame frame, Box box) {
        super(box);
        // One arrow click or wheel unit scrolls 16 pixels.
        getVerticalScrollBar().setUnitIncrement(16);
    }
}
