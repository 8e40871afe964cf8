package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

class TabStripPanel extends JPanel {
    final RibbonBar owner;

    TabStripPanel(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The owner draws the whole strip; nothing is painted here first.
        owner.paintTabStrip(g);
    }
}
