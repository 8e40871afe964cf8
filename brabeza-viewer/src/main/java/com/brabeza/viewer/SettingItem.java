package com.brabeza.viewer;

public class SettingItem extends BuildFlags {

	private String defaultValue;
	private String currentValue;

	/**
	 * The constructor passes all parameters to the superclass and keeps the
	 * default value.
	 * 
	 * @param section
	 *            the configuration section containing the setting.
	 * @param key
	 *            the setting key.
	 * @param defaultVal
	 *            the default value of the setting.
	 */
	public SettingItem(Section section, String key, String defaultVal) {
		super(section, key, defaultVal);
		defaultValue = defaultVal;
		currentValue = readValue(); // Superclass supplies the current value.
	}

	/**
	 * Returns the default value of the setting.
	 * 
	 * @return the default value of the setting.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the current value of the setting and passes the new current value
	 * to the superclass. This method does not affect the default value.
	 * 
	 * @param newValue
	 *            the new current value of the setting.
	 */
	public void setValue(String newValue) {
		currentValue = newValue;
		writeValue(currentValue);
	}

	/**
	 * Sets the current value of the setting to the default value.
	 */
	public void resetValue() {
		setValue(defaultValue);
	}

	public String getValue() {
		return currentValue;
	}

	// True while the setting still holds its default.
	public boolean isUnset() {
		return currentValue.equals(defaultValue);
	}
}
