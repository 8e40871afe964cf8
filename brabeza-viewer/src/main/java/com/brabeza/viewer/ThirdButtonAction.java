package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdButtonAction implements ActionListener {
    final SearchController owner;

    ThirdButtonAction(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every click is forwarded to the owner's active button handler along with the original
        // event.
        SearchController.callActiveButton(owner, e);
    }
}
