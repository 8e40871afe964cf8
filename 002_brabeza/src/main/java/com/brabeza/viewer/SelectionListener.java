package com.brabeza.viewer;

import com.brabeza.Entry;

public interface SelectionListener
{
	void onSelected(Entry selectedEntry);
}
