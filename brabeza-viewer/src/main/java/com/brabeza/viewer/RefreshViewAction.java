package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshViewAction extends AbstractAction {
	final SPVFrame w;

	RefreshViewAction(SPVFrame w, String s, Icon icon) {
		super(s, icon);
		this.w = w;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (SPVFrame.currentState.getView() instanceof RefreshableView) {
			RefreshableView viewport = (RefreshableView) SPVFrame.currentState.getView();
			viewport.refresh();
		}
	}
}
