/*
 * A panel that hands all of its painting to the owning RibbonButton's paintPopupFrame; it does not
 * call super.paintComponent, so no default background fill happens here.
 */
package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

class PaintPanel extends JPanel {
    final RibbonButton button;

    PaintPanel(RibbonButton button) {
        this.button = button;
    }

    @Override
    public void paintComponent(Graphics g) {
        button.paintPopupFrame(g);
    }
}
