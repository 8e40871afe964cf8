/*
 * Passes every action event it receives to SearchController.callOpenAction, together with the
 * SearchController given at construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {

    final SearchController owner;

    ForwardingActionListener(SearchController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SearchController.callOpenAction(owner, event);

    }
}
