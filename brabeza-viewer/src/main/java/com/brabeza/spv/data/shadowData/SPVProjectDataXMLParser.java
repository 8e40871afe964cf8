/*
 * SAX handler that rebuilds an SPVProjectData from XML by tracking the open element. Element and
 * attribute names come from the string table. A root element creates the project, and a task
 * element creates a TaskData from its id attribute and attaches it. An annotation element creates
 * an Annotation whose text comes from an attribute, and character data inside a value element
 * becomes that annotation's note. An annotation joins its task only when its element closes, so
 * elements must nest in that order.
 */
package com.brabeza.spv.data.shadowData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SPVProjectDataXMLParser extends DefaultHandler {


	private SPVProjectData projectData;
	private TaskData currentTask;
	private Annotation currentAnnotation;
	private boolean inValue;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (strings[5].equals(qName)) {
			projectData = new SPVProjectData();
			return;
		}
		if (strings[1].equals(qName)) {
			currentTask = new TaskData();
			// Integer.parseInt throws NumberFormatException when the id attribute is missing or is
			// not a number.
			currentTask.setId(Integer.parseInt(attributes.getValue(strings[3])));
			// A task that appears before the root element has no project to join, so parsing stops
			// with an error.
			if (projectData == null) {
				throw new SAXException(strings[2]);
			} else {
				projectData.addTask(currentTask);
			}
			return;
		}
		if (strings[4].equals(qName)) {
			currentAnnotation = new Annotation();
			currentAnnotation.setText(attributes.getValue(strings[7]));
			if (currentTask == null) {
				throw new SAXException(strings[0]);
			}
		} else if (strings[6].equals(qName)) {
			inValue = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Only text inside a value element counts; whitespace between other elements is ignored.
		if (inValue && currentAnnotation != null) {
			// SAX may deliver one text node in several chunks, so each call appends to the note
			// built so far.
			StringBuffer sb = new StringBuffer(currentAnnotation.getNote() == null ? "" : currentAnnotation.getNote());
			for (int i=0; i<length; i++) {
				sb.append(ch[start + i]);
			}
			currentAnnotation.setNote(sb.toString());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (strings[6].equals(qName)) {
			inValue = false;
		}

		// The annotation is attached only here, after its note text has been collected.
		if (strings[4].equals(qName)) {
			currentTask.addAnnotation(currentAnnotation);
		}
	}
	private static final String[] strings;
	// the strings are stored XOR-encoded with a repeating five-value key
	static {
		String[] strs = { "", "", "", "", "", "", "", "" };
		for (int i = 0; i < strs.length; i++) {
			char[] chars = strs[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] ^= switch (j % 5) {
				case 0 -> 46;
				case 1 -> 64;
				case 2 -> 64;
				case 3 -> 34;
				default -> 97;
				};
			}
			strs[i] = new String(chars).intern();
		}
		strings = strs;
	}
}
