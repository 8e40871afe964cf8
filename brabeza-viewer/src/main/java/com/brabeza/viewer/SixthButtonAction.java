/*
 * Passes each action event to SearchController.callSaveAction with the controller it was made for.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SixthButtonAction implements ActionListener {
    final SearchController owner;

    SixthButtonAction(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SearchController.callSaveAction(owner, e);
    }
}
