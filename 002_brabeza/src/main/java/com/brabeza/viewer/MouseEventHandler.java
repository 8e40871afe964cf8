package com.brabeza.viewer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class MouseEventHandler implements MouseListener {
    final ClickTarget owner;

    MouseEventHandler(ClickTarget targetIn) {
        owner = targetIn;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int flag = ClickActions.fallThrough;
        if (SPVFrame.isAltToggled(e)) {
            switch (ClickTargetSwitch.ordinalMap[owner.ordinal()]) {
                case 1:
                    ClickActions.onFirstTargetClicked(e);
                    if (flag == 0)
                        return;
                case 2:
                    ClickActions.onSecondTargetClicked(e);
                    if (flag == 0)
                        return;
                case 3:
                    ClickActions.onThirdTargetClicked(e);
                    if (flag == 0)
                        return;
            }
            ClickActions.onOtherTargetClicked(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (SPVFrame.isAltToggled(e)) {
            SPVFrame.showWaitCursor();
            if (ClickActions.fallThrough == 0)
                return;
        }
        SPVFrame.endWait(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        SPVFrame.endWait(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }
}
