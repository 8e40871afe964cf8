/*
 * Paints itself by handing its Graphics to the button's paintHover, in place of JPanel's own
 * background painting.
 */
package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

class HoverPanel extends JPanel {
    final RibbonButton button;

    HoverPanel(RibbonButton button) {
        this.button = button;
    }

    @Override
    protected void paintComponent(Graphics g) {
        button.paintHover(g);
    }
}
