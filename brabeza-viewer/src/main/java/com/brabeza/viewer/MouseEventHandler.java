/*
 * Handles clicks and hovering on the table named by the TableKind given at construction. It acts
 * only while SPVFrame reports the Alt toggle as on for the event. PredecessorAction.gate decides
 * whether a table's handler stops after its own action or also runs the ones after it.
 */
package com.brabeza.viewer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class MouseEventHandler implements MouseListener {
    final TableKind owner;

    MouseEventHandler(TableKind kind) {
        owner = kind;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The gate is read once per click. Gate 0 on TABLE_SUCCESSORS runs only onSuccessorClick.
        // Any other gate on TABLE_RESOURCES runs the resource, critical, successor and predecessor
        // handlers in turn. Kinds not listed run only onPredecessorClick.
        int flag = PredecessorAction.gate;
        if (SPVFrame.isAltToggled(e)) {
            switch (owner) {
                case TABLE_RESOURCES:
                    PredecessorAction.onResourceClick(e);
                    if (flag == 0)
                        return;
                case TABLE_CRITICAL_PREDECESSORS:
                    PredecessorAction.onCriticalClick(e);
                    if (flag == 0)
                        return;
                case TABLE_SUCCESSORS:
                    PredecessorAction.onSuccessorClick(e);
                    if (flag == 0)
                        return;
            }
            PredecessorAction.onPredecessorClick(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // With Alt on and gate 0, the hand cursor is shown and endWait is skipped; otherwise
        // endWait(true) runs.
        if (SPVFrame.isAltToggled(e)) {
            SPVFrame.showHandCursor();
            if (PredecessorAction.gate == 0)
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
