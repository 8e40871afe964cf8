/*
 * Sets the range value of the current view to 1 when that view is a page view; any other view type
 * is left alone.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PageViewAction extends AbstractAction {
	
	final SPVFrame frame;

	PageViewAction(SPVFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (SPVFrame.currentState.getView() instanceof PageView) {
			PageView view = (PageView) SPVFrame.currentState.getView();
			view.setRangeValue(1);
		}
	}
}
