package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//--------------------EVENT LISTENERS----------------------
class OwnerModeListener implements ActionListener {
    final ChargeModePanel owner;

    OwnerModeListener(ChargeModePanel owner) {
        this.owner = owner;
    }

    /**
     * switches the owner to mode 0
     *
     * @param e the action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setMode(0);
    }
}
