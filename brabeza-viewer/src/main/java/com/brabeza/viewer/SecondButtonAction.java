/*
 * Passes each action event to SearchController.callExitButton with the controller it was made for.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondButtonAction implements ActionListener {
    final SearchController owner;

    SecondButtonAction(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SearchController.callExitButton(owner, e);
    }
}
