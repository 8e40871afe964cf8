/*
 * A Swing action that shows MessageDialog over the main frame. After showDialog returns, it turns
 * on ChargeModePanel's alternate label exactly when the message read back is non-empty.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DispatchAction extends AbstractAction {
    final ChargeModePanel panel;

    DispatchAction(ChargeModePanel panel, String string) {
        super(string);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageDialog.showDialog(SPVFrame.instance);
        ChargeModePanel.setAlternateLabel(MessageDialog.getMessage().length() > 0);
    }
}
