/*
 * Paints the panel by passing its Graphics to the given RibbonBar's paintHeader instead of
 * JPanel's own painting.
 */
package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

class DelegatingPanel extends JPanel {
    final RibbonBar painter;

    DelegatingPanel(final RibbonBar painter) {
        this.painter = painter;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        this.painter.paintHeader(g);
    }
}
