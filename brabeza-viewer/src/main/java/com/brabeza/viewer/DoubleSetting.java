/*
 * A double-valued setting stored under a name in a section, with its value mirrored as a string in
 * the base class.
 */
package com.brabeza.viewer;

public class DoubleSetting extends BuildFlags {
	private double initialValue;

	private double value;

	public DoubleSetting(Section section, String name, double value) {
		super(section, name, Double.toString(value));
		initialValue = value;
		// Parsed back from the base string rather than taken from the argument; setValue keeps
		// both forms in step.
		this.value = Double.parseDouble(getStringValue());
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
		setStringValue(Double.toString(value));
	}
}
