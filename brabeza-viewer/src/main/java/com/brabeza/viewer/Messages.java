/*
 * Looks up localized strings from a resource bundle, builds small texts from them and holds shared
 * static values. Every lookup loads the bundle again through ResourceBundle.getBundle. A missing
 * bundle or key shows an error dialog and ends the JVM through System.exit, so callers never see
 * that exception.
 */
package com.brabeza.viewer;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages {

	public static Vector<String> listItems = new Vector<>();
	static {
		listItems.add("");
		listItems.add("");
		listItems.add("");
	}

	final public static String systemValue = System.getProperty("");

	public static int selector;
	public static int isSubstance;

	private static final String name = "";

	public static String getYesNoText(Boolean isOn) {
		return isOn ? getMessage("") : getMessage("");
	}

	public static boolean isAffirmative(String verb) {
		String verb2 = verb.toLowerCase();
		// The comparison ignores case on both sides, so "YES" and "yes" give the same result.
		return verb2.equals(getMessage("").toLowerCase()) || verb2.equals("".toLowerCase());
	}

	public static String getMessage(String key) {
		String value;
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(Messages.name);
			value = bundle.getString(key);
			if (null == value) {
				return "";
			}
			Locale locale = bundle.getLocale();
			// Only for a bundle whose locale equals LocaleConstants.fourthLocale, the value's
			// platform-default bytes are decoded again with a charset given by name. If that
			// charset isn't supported, the error is logged and the value is returned unchanged.
			if (locale.equals(LocaleConstants.fourthLocale)) {
				try {
					value = new String(value.getBytes(), "");
				} catch (UnsupportedEncodingException e) {
					Log.logError("" + locale.getLanguage());
				}
			}
		} catch (MissingResourceException e) {
			// The dialog is modal and blocks until dismissed, and then the process exits. The
			// return after the exit call only satisfies the compiler's need for a value.
			JOptionPane.showMessageDialog(null, "" + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return "";
		}
		return value;
	}

	public static boolean isDefaultLocale() {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(Messages.name);
			Locale locale = bundle.getLocale();
			return locale.equals(LocaleConstants.ENGLISH);
		} catch (MissingResourceException e) {
			JOptionPane.showMessageDialog(null, "" + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return true;
		}
	}

	public static int indexOfString(final String[] entityNames, final String theName) {
		boolean match = false;
		if ((null != entityNames) && (null != theName)) {
			// Returns the first index whose element equals theName. For example, {"a","b","b"}
			// with "b" gives 1. A null array, a null name or no match gives -1.
			for (int i = 0; !match && (i < entityNames.length); ++i) {
				match = entityNames[i].equals(theName);
				if (match) {
					return i;
				}
			}
		}
		return -1;
	}

	public static String buildLabel(int group, int index) {
		String number = "";
		switch (group) {
			// Groups 1 to 3 each pick their own message and any other group uses the default one.
			// The index is appended after a space, so group 2 with index 7 gives that message
			// followed by " 7".
			default:
				number = Messages.getMessage("");
				break;
			case 1:
				number = Messages.getMessage("");
				break;
			case 2:
				number = Messages.getMessage("");
				break;
			case 3:
				number = Messages.getMessage("");
				break;
		}
		return number + " " + Integer.toString(index);
	}
}
