package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectListener implements ActionListener {
    ComboSelectListener(ActionController controller) {
        owner = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final int selectedIndex = owner.comboBox.getSelectedIndex();
        ActionController.select(owner, selectedIndex);
    }

    final ActionController owner;

}
