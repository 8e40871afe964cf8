/*
 * Action bound to one file path: when fired, it refreshes the project tab, records and resolves
 * the path on SPVFrame, then starts an asynchronous load.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenPathAction extends AbstractAction {
	final String path;
	final SPVFrame	owner;
	OpenPathAction(final SPVFrame owner, final String name, final Icon icon, final String path) {
		super(name, icon);
		this.owner = owner;
		this.path = path;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.refreshProjectTab();
		SPVFrame.setFilePath(path);
		SPVFrame.instance.resolveFilePath(path);
		SPVFrame.instance.loadFileAsync();
	}
}
