/*
 * Root of the shadow data, mapped to XML by the Simple framework: a list of TaskData entries with
 * their annotations, plus optional timeline settings. Tasks are found by integer id with a
 * first-match linear scan, and toString flattens the whole tree into one string.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="SPVProjectInfo")
public class SPVProjectData {

	/**
	 * required=false lets a file omit the Tasks element without failing the read.
	 */
	@ElementList(required=false, name="Tasks")
	private Vector<TaskData> tasks = new Vector<TaskData>();

	@Element(required=false, name="TimelineData")
	private TimelineData timeline;

	public TimelineData getTimeline() {
		return timeline;
	}

	public void setTimeline(TimelineData timeline) {
		this.timeline = timeline;
	}

	public Vector<TaskData> getTasks() {
		return tasks;
	}

	public void addTask(TaskData taskData) {
		tasks.add(taskData);
	}

	/**
	 * Returns the first task with the id, or null; any later task sharing that id is never
	 * returned.
	 */
	public TaskData findTask(int taskId) {
		for (TaskData td : tasks) {
			if (td.getId() == taskId) return td;
		}
		return null;
	}

	@Override
	public String toString() {
		// Starts with a leading piece from the string table, then adds a separator and the id for
		// each task, and for each annotation its text and note joined by further pieces.
		String ret = strings[0];
		for (TaskData td : tasks) {
			ret += strings[3] + td.getId();
			for (Annotation annotation : td.getAnnotations()) {
				ret += strings[2] + annotation.getText() + strings[1] + annotation.getNote();
			}
		}
		return ret;
	}
	private static final String[] strings;
	// the strings are stored XOR-encoded with a repeating five-value key
	static {
		String[] strs = { "", "", "", "" };
		for (int i = 0; i < strs.length; i++) {
			char[] chars = strs[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] ^= switch (j % 5) {
				case 0 -> 38;
				case 1 -> 71;
				case 2 -> 22;
				case 3 -> 5;
				default -> 60;
				};
			}
			strs[i] = new String(chars).intern();
		}
		strings = strs;
	}
}
