/*
 * File filter whose one accepted extension and description message key are decoded once in the
 * static initializer; the constructor fills the inherited extensions array, and getDescription
 * localizes the key through Messages.
 */
package com.brabeza.viewer;

public class DescriptiveAction extends ExtensionFileFilter {
	private static final String[] strings;
	static {
		String[] values = new String[2];
		values[0] = decode("");
		values[1] = decode("");
		strings = values;
	}

	public DescriptiveAction() {
		extensions = new String[] {strings[0]};
	}

	public String getDescription() {
		return Messages.getMessage(strings[1]);
	}

	// XOR-decodes an embedded string with a five-value repeating key
	private static String decode(String input) {
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 52;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 39;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
