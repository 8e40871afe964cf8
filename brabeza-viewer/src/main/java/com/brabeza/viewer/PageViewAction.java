package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PageViewAction extends AbstractAction {
	
	final SPVFrame w;

	PageViewAction(SPVFrame w) {
		super();
		this.w = w;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (SPVFrame.currentState.getView() instanceof PageView) {
			PageView summary = (PageView) SPVFrame.currentState.getView();
			summary.setRangeValue(1);
		}
	}
}
