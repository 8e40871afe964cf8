package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PageViewAction extends AbstractAction {
	
	final AppWindow w;

	PageViewAction(AppWindow w) {
		super();
		this.w = w;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (SPVFrame.currentState.getView() instanceof PageView) {
			PageView summary = (PageView) SPVFrame.currentState.getView();
			summary.showPage(1);
		}
	}
}
