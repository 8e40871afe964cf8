/*
 * Asks the current view to refresh itself when it implements RefreshableView, and does nothing
 * otherwise; the view comes from the static frame state.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshViewAction extends AbstractAction {
	final SPVFrame frame;

	RefreshViewAction(SPVFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (SPVFrame.currentState.getView() instanceof RefreshableView) {
			RefreshableView view = (RefreshableView) SPVFrame.currentState.getView();
			view.refresh();
		}
	}
}
