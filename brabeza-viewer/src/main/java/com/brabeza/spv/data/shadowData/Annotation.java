package com.brabeza.spv.data.shadowData;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A user annotation on a task: an icon name (text) and a note. Each new
 * annotation takes its own id; annotations are equal when their ids are.
 */
@Root(name="Annotation")
public class Annotation {

	/**
	 * Shared by all instances: the id handed out last.
	 */
	private static long lastId = 0;

	@Attribute(name="id")
	private long id;

	@Attribute(name="text", required=false)
	private String text;

	@Element(name="note", required=false)
	private String note;

	public Annotation() {
		// Ids follow the clock but keep strictly increasing. Two annotations made in millisecond
		// 1000 get ids 1000 and 1001.
		id = Math.max(System.currentTimeMillis(), lastId + 1);
		lastId = id;
	}

	public long getId() {
		return id;
	}

	/**
	 * Does not move lastId.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Only the id counts, so editing text or note keeps an annotation equal to itself and its hash
	 * unchanged.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Annotation && ((Annotation) other).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
