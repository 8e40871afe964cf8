package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener2 implements ActionListener {
    final ActionController owner;

    OwnerActionListener2(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ep) {
        ActionController.handleAction(owner);
    }
}
