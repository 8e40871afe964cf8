package com.brabeza.viewer;

import java.awt.Color;

/**
 * A node that cannot be worked on (a summary task): the usual node, its figures in grey.
 */
public class ReadOnlyPanel extends StatusPanel {

    public ReadOnlyPanel(ComponentSettings settings, Settings owner) {
        super(settings, owner);
        // Set after the super call, so this grey is the background that stays.
        background = new Color(230, 230, 230);
    }
}
