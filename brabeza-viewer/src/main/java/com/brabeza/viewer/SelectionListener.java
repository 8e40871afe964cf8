package com.brabeza.viewer;

import com.brabeza.Entry;

public interface SelectionListener
{
	void onSelected(Entry selectedEntry);

	/** SPVFrame.notifyListeners: the current task of a view changed (the notifying view itself is skipped). */
	default void selectionChanged(SelectionModel model)
	{
		if (model != this)
		{
			onSelected(model.getCurrentEntry());
		}
	}
}
