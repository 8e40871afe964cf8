/*
 * Forwards each action event, together with its owning search controller, to
 * SearchController.callFirstAction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourthButtonAction implements ActionListener {
    final SearchController owner;

    FourthButtonAction(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SearchController.callFirstAction(owner, e);
    }
}
