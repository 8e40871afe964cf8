package com.brabeza.viewer;

import javax.swing.JComboBox;

/**
 * Owner of ActionControllerListener, BridgeActionListener, ComboSelectListener,
 * OwnerActionListener2 and OwnerModeListener. Nothing in the tree creates it yet, so what
 * its two actions, its combo and its modes do cannot be seen.
 */
class ActionController {
    JComboBox comboBox;

    static void handleAction(ActionController controller) {
        throw new UnsupportedOperationException();
    }

    static void performAction(ActionController controller) {
        throw new UnsupportedOperationException();
    }

    static void select(ActionController controller, int index) {
        throw new UnsupportedOperationException();
    }

    void setMode(int mode) {
        throw new UnsupportedOperationException();
    }
}
