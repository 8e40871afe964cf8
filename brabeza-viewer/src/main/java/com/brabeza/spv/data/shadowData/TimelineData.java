/*
 * Timeline display settings stored inside SPVProjectData: orientation, a date range, a visibility
 * flag and the ids of the tasks shown. Simple XML maps each field to an optional element, and
 * strict=false lets reading skip elements the class does not declare.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.Entry;
import com.brabeza.viewer.Orientation;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name="Timeline", strict=false)
public class TimelineData {

	/**
	 * Starts at the default orientation and keeps it when the element is absent.
	 */
	@Element(required=false, name="a")
	private Orientation orientation = Orientation.getDefaultOrientation();

	@Element(required=false, name="b")
	private Date startDate;

	@Element(required=false, name="c")
	private Date endDate;

	@ElementArray(required=false, name="tasksShown", entry="id")
	private Integer[] shownTaskIds;

	/**
	 * Defaults to visible when the file has no such element.
	 */
	@Element(required=false, name="e")
	private boolean visible = true;

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public Integer[] getShownTaskIds() {
		return shownTaskIds;
	}

	/**
	 * Stores only the ids, in the list's iteration order; an empty list gives an empty array,
	 * while getShownTaskIds returns null until this is called or a file supplies the element.
	 */
	public void setShownTasks(List<Entry> tasks) {
		shownTaskIds = new Integer[tasks.size()];
		int i = 0;
		for (Entry t : tasks) {
			shownTaskIds[i++] = t.getId();
		}
	}
}
