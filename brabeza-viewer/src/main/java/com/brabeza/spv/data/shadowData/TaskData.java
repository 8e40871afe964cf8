package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** The annotations of one task, by task id. */
@Root(name="Task")
public class TaskData {

	/**
	 * Id of the task these annotations belong to.
	 */
	@Attribute(name="id")
	private int id;

	/**
	 * Optional in the XML. The list starts empty rather than null.
	 */
	@ElementList(required=false, name="Annotations")
	private Vector<Annotation> annotations = new Vector<Annotation>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	// an annotation already held (same id) is not added again
	public void addAnnotation(Annotation annotation) {
		if (!annotations.contains(annotation)) {
			annotations.add(annotation);
		}
	}

	/**
	 * The live list, not a copy: changes go straight into the data that is saved.
	 */
	public Vector<Annotation> getAnnotations() {
		return annotations;
	}
}
