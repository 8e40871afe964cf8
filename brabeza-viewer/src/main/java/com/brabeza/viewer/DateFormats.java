/*
 * Builds date pattern strings for each DateFormatStyle id, keeps one FormatPattern per id in
 * formatCache, and formats dates through SimpleDateFormat. Each id gets two patterns, and
 * FormatPattern.patternFor chooses between them by an order string, usually read from
 * UserOptions.orderValue. The patterns built around the separator setting are rebuilt by
 * loadFormats, which formatAllPatterns calls first so its list shows the current separator.
 * formatAllPatterns, currentOrderId and idAt all walk formatCache.values(), so a position from one
 * matches an entry in the others as long as the map only has existing keys replaced.
 */
package com.brabeza.viewer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatStyle;
import com.brabeza.DateOrder;

/**
 * Holds the date patterns for each date format id and formats dates with the
 * patterns chosen in the settings.
 */
public class DateFormats {

	/**
	 * Filled by the first static block, which has to stay above the pattern fields: static
	 * initializers run in textual order, so moving it lower would leave strings null while those
	 * fields are built.
	 */
	private static final String[] strings;

	static {
		final String[] decoded = new String[10];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		decoded[3] = decode("");
		decoded[4] = decode("");
		decoded[5] = decode("");
		decoded[6] = decode("");
		decoded[7] = decode("");
		decoded[8] = decode("");
		decoded[9] = decode("");
		strings = decoded;
	}

	/**
	 * Keyed by DateFormatStyle id. HashMap order is unspecified, but replacing the value of an
	 * existing key leaves it unchanged, which keeps list positions stable across loadFormats
	 * calls.
	 */
	private static HashMap<Integer, FormatPattern> formatCache = new HashMap<Integer, FormatPattern>();

	/**
	 * Read once at class load; a later change to the setting reaches the patterns only when
	 * loadFormats runs.
	 */
	private static String separator = UserOptions.dateSeparator().getValue();

	public static final int idDmyHm = DateFormatStyle.DD_MM_YY_HH_MM.getValue();
	/**
	 * Joins three parts with the separator: strings[3], strings[6], strings[2]. The paired pattern
	 * on the next line swaps the first two parts.
	 */
	public static String patternDmyHm = strings[3] + separator + strings[6] + separator + strings[2];
	public static String patternMdyHm = strings[6] + separator + strings[3] + separator + strings[2];

	public static final int idDmy = DateFormatStyle.DD_MM_YY.getValue();
	public static String patternDmyShort =
		strings[3] + separator + strings[6] + separator + strings[5];
	public static String patternMdyShort =
		strings[6] + separator + strings[3] + separator + strings[5];

	public static final int idDmyLongHm =
		DateFormatStyle.DD_MMMMM_YYYY_HH_MM.getValue();
	/**
	 * Built without the separator, so loadFormats does not rebuild this pattern or the others made
	 * by decode.
	 */
	public static String patternLongDmyHm = decode("");
	public static String patternLongMdyHm = decode("");

	public static final int idDmyLong = DateFormatStyle.DD_MMMMM_YYYY.getValue();
	public static String patternLongDmy = decode("");
	public static String patternLongMdy = decode("");

	public static final int idDayMonHm =
		DateFormatStyle.DD_MMM_HH_MM.getValue();
	public static String patternDayMonHm = decode("");
	public static String patternMonDayHm = decode("");

	public static final int idDayMonYear = DateFormatStyle.DD_MMM_YY.getValue();
	public static String patternDayMonYear = decode("");
	public static String patternMonDayYear = decode("");

	public static final int idDayMonth = DateFormatStyle.DD_MMMMM.getValue();
	public static String patternDayMonth = decode("");
	public static String patternMonthDay = decode("");

	public static final int idDayMon = DateFormatStyle.DD_MMM.getValue();
	public static String patternDayMon = decode("");
	public static String patternMonDay = decode("");

	public static final int idWeekDmyHm =
		DateFormatStyle.EEE_DD_MM_YY_HH_MM.getValue();
	public static String patternWeekDmyHm =
		strings[1] + separator + strings[6] + separator + strings[2];
	public static String patternWeekMdyHm =
		strings[4] + separator + strings[3] + separator + strings[2];

	public static final int idWeekDmy = DateFormatStyle.EEE_DD_MM_YY.getValue();
	public static String patternWeekDmy =
		strings[1] + separator + strings[6] + separator + strings[5];
	public static String patternWeekMdy =
		strings[4] + separator + strings[3] + separator + strings[5];

	public static final int idWeekDayMonYear =
		DateFormatStyle.EEE_DD_MMM_YY.getValue();
	public static String patternWeekDayMonYear = decode("");
	public static String patternWeekMonDayYear = decode("");

	public static final int idWeekHm = DateFormatStyle.EEE_HH_MM.getValue();
	public static String patternWeekHm = decode("");

	public static final int idDm = DateFormatStyle.DD_MM.getValue();
	public static String patternDm = strings[3] + separator + strings[6];
	public static String patternMd = strings[6] + separator + strings[3];

	public static final int idDay = DateFormatStyle.DD.getValue();
	public static String patternDay = strings[3];

	public static final int idHm = DateFormatStyle.HH_MM.getValue();
	public static String patternHm = decode("");

	public static final int idWeekDayMon = DateFormatStyle.EEE_DD_MMM.getValue();
	public static String patternWeekDayMon = decode("");
	public static String patternWeekMonDay = decode("");

	public static final int idWeekDm = DateFormatStyle.EEE_DD_MM.getValue();
	public static String patternWeekDm =
		strings[1] + separator + strings[6];
	public static String patternWeekMd =
		strings[4] + separator + strings[3];

	public static final int idWeekDay = DateFormatStyle.EEE_DD.getValue();
	public static String patternWeekDay = strings[1];

	public static final int idDmyYear = DateFormatStyle.DD_MM_YYYY.getValue();
	public static String patternDmyYear =
		strings[3] + separator + strings[6] + separator + strings[0];
	public static String patternMdyYear =
		strings[6] + separator + strings[3] + separator + strings[0];
	public static final int idYearFirst = DateFormatStyle.YYYY_MM_DD.getValue();
	public static String patternYearFirst =
		strings[0] + separator + strings[6] + separator + strings[3];

	/**
	 * Used by formatDefault; the static block below always registers this id, so the lookup there
	 * finds an entry unless the map is changed elsewhere.
	 */
	private static final int defaultId = idDmy;

	static {
		// Runs after every pattern field is set. Ids whose two patterns are the same are
		// registered with that one pattern in both positions.
		formatCache.put(idDmyHm, new FormatPattern(patternDmyHm, patternMdyHm, idDmyHm));
		formatCache.put(idDmy, new FormatPattern(patternDmyShort, patternMdyShort, idDmy));
		formatCache.put(idDmyLongHm, new FormatPattern(patternLongDmyHm, patternLongMdyHm, idDmyLongHm));
		formatCache.put(idDmyLong, new FormatPattern(patternLongDmy, patternLongMdy, idDmyLong));
		formatCache.put(idDayMonHm, new FormatPattern(patternDayMonHm, patternMonDayHm, idDayMonHm));
		formatCache.put(idDayMonYear, new FormatPattern(patternDayMonYear, patternMonDayYear, idDayMonYear));
		formatCache.put(idDayMonth, new FormatPattern(patternDayMonth, patternMonthDay, idDayMonth));
		formatCache.put(idDayMon, new FormatPattern(patternDayMon, patternMonDay, idDayMon));
		formatCache.put(idWeekDmyHm, new FormatPattern(patternWeekDmyHm, patternWeekMdyHm, idWeekDmyHm));
		formatCache.put(idWeekDmy, new FormatPattern(patternWeekDmy, patternWeekMdy, idWeekDmy));
		formatCache.put(idWeekDayMonYear, new FormatPattern(patternWeekDayMonYear, patternWeekMonDayYear, idWeekDayMonYear));
		formatCache.put(idWeekHm, new FormatPattern(patternWeekHm, patternWeekHm, idWeekHm));
		formatCache.put(idDm, new FormatPattern(patternDm, patternMd, idDm));
		formatCache.put(idDay, new FormatPattern(patternDay, patternDay, idDay));
		formatCache.put(idHm, new FormatPattern(patternHm, patternHm, idHm));
		formatCache.put(idWeekDayMon, new FormatPattern(patternWeekDayMon, patternWeekMonDay, idWeekDayMon));
		formatCache.put(idWeekDm, new FormatPattern(patternWeekDm, patternWeekMd, idWeekDm));
		formatCache.put(idWeekDay, new FormatPattern(patternWeekDay, patternWeekDay, idWeekDay));
		formatCache.put(idDmyYear, new FormatPattern(patternDmyYear, patternMdyYear, idDmyYear));
		formatCache.put(idYearFirst, new FormatPattern(patternYearFirst, patternYearFirst, idYearFirst));

	}

	/**
	 * Rereads the separator and rebuilds each separator-dependent pattern, storing a new
	 * FormatPattern under the same id. Because only existing keys are replaced, the map keeps its
	 * size and iteration order.
	 */
	static void loadFormats() {
		boolean flag = BuildFlags.state;

		separator = UserOptions.dateSeparator().getValue();

		patternDmyHm = strings[3] + separator + strings[6] + separator + strings[2];
		patternMdyHm = strings[6] + separator + strings[3] + separator + strings[2];
		formatCache.put(idDmyHm, new FormatPattern(patternDmyHm, patternMdyHm, idDmyHm));

		patternDmyShort =
			strings[3] + separator + strings[6] + separator + strings[5];
		patternMdyShort =
			strings[6] + separator + strings[3] + separator + strings[5];
		formatCache.put(idDmy, new FormatPattern(patternDmyShort, patternMdyShort, idDmy));

		patternWeekDmyHm =
			strings[1] + separator + strings[6] + separator + strings[2];
		patternWeekMdyHm =
			strings[4] + separator + strings[3] + separator + strings[2];
		formatCache.put(idWeekDmyHm, new FormatPattern(patternWeekDmyHm, patternWeekMdyHm, idWeekDmyHm));

		patternWeekDmy =
			strings[1] + separator + strings[6] + separator + strings[5];
		patternWeekMdy =
			strings[4] + separator + strings[3] + separator + strings[5];
		formatCache.put(idWeekDmy, new FormatPattern(patternWeekDmy, patternWeekMdy, idWeekDmy));

		patternDm = strings[3] + separator + strings[6];
		patternMd = strings[6] + separator + strings[3];
		formatCache.put(idDm, new FormatPattern(patternDm, patternMd, idDm));

		patternWeekDm =
			strings[1] + separator + strings[6];
		patternWeekMd =
			strings[4] + separator + strings[3];
		formatCache.put(idWeekDm, new FormatPattern(patternWeekDm, patternWeekMd, idWeekDm));

		patternDmyYear =
			strings[3] + separator + strings[6] + separator + strings[0];
		patternMdyYear =
			strings[6] + separator + strings[3] + separator + strings[0];
		formatCache.put(idDmyYear, new FormatPattern(patternDmyYear, patternMdyYear, idDmyYear));
		patternYearFirst =
			strings[0] + separator + strings[6] + separator + strings[3];
		formatCache.put(idYearFirst, new FormatPattern(patternYearFirst, patternYearFirst, idYearFirst));

		if (0 != SPVFrame.pendingCount) {
			BuildFlags.state = !flag;
		}
	}

	/**
	 * An id with no entry, such as a negative value passed through idAt, falls back to
	 * patternDmyShort, whatever the order.
	 */
	static String formatFor(int id, String order) {
		FormatPattern pattern = formatCache.get(id);
		return ((null != pattern) ?
			pattern.patternFor(order) : patternDmyShort);
	}

	/**
	 * Calls loadFormats first, then formats the date once per cache entry. The result index
	 * matches the positions that currentOrderId returns and idAt accepts.
	 */
	static Vector<String> formatAllPatterns(Date date, String order) {
		boolean flag = BuildFlags.state;

		loadFormats();

		Vector<String> results = new Vector<String>();
		for (FormatPattern pattern: formatCache.values()) {
			if (flag) {
				return results;
			}
			results.add(formatWith(date, pattern, order));
			if (flag) {
				break;
			}
		}

		return results;
	}

	/**
	 * Builds a new SimpleDateFormat for each call from the pattern that the order selects.
	 */
	private static String formatWith(Date date, FormatPattern pattern,
	                                 String order) {
		return new SimpleDateFormat(pattern.patternFor(order)).format(date);
	}

	/**
	 * @return position (in formatAllPatterns' list) of the format whose pattern matches current, or -1 if none matches
	 */
	static int currentOrderId(String current) {
		// For each entry in iteration order, compares current with the patterns picked by the
		// orders strings[9], strings[8] and strings[7], and stops at the first entry that matches
		// any of them. A null current throws NullPointerException.
		boolean flag = BuildFlags.state;

		int result = -1;
		int position = 0;
		for (FormatPattern pattern: formatCache.values()) {
			// Computed before the other two comparisons and reused in the condition below.
			boolean matches = current.equals(pattern.patternFor(strings[9]));
			if (flag) {
				return (matches ? 1 : 0);
			}
			if (matches || current.equals(pattern.patternFor(strings[8]))
				|| current.equals(pattern.patternFor(strings[7]))) {
				result = position;
				break;
			}
			if (flag) {
				break;
			}
			position++;
		}
		return result;
	}

	/**
	 * @return id of the format listed at this position by formatAllPatterns, or the position itself if below 0
	 */
	static int idAt(int position) {
		// Copies the values into a new list on each call. A negative position, such as -1 from
		// currentOrderId, is returned unchanged; a position at or beyond the map size throws
		// IndexOutOfBoundsException.
		return position < 0 ? position : new ArrayList<FormatPattern>(formatCache.values()).get(position).getId();
	}

	static String formatDefault(String order) {
		// Returns the pattern for the default id under the given order.
		return formatCache.get(defaultId).patternFor(order);
	}

	/**
	 * Formats date with the pattern currently set.
	 */
	public static String formatWithSetting(Date date) {
		// Uses the stored setting directly as the pattern, so an invalid pattern makes the
		// SimpleDateFormat constructor throw IllegalArgumentException.
		return new SimpleDateFormat(UserOptions.dateFormat().getValue()).format(date);

	}

	/**
	 * Formats date in the d-m-y date format, in the current date order.
	 */
	public static String formatDmy(Date date) {
		// Reads the order on every call, so a changed order takes effect at once, while the
		// separator changes only after loadFormats.
		final String order = UserOptions.orderValue().getValue();
		return new SimpleDateFormat(formatFor(idDmy, order)).format(date);
	}

	/**
	 * Formats date in the d-m date format, in the current date order.
	 */
	public static String formatDm(Date date) {
		final String order = UserOptions.orderValue().getValue();
		return new SimpleDateFormat(formatFor(idDm, order)).format(date);
	}


	/**
	 * Returns a new instance on each call, so callers never share one; SimpleDateFormat is not
	 * thread-safe.
	 */
	public static SimpleDateFormat dateFormat() {
		final String order = UserOptions.orderValue().getValue();
		return new SimpleDateFormat(formatFor(idDmy, order));
	}

	public static String formatDate(Date date) {
		// Produces the same text as formatDmy, because both use the idDmy pattern under the
		// current order.
		return dateFormat().format(date);
	}

	public static DateOrder orderFor(String order) {
		// Only the two known strings map to DMY and MDY; any other value, including an unknown
		// one, maps to YMD. A null order throws NullPointerException.
		return (order.equals(strings[8]) ?
			DateOrder.DMY : (order.equals(strings[7]) ? DateOrder.MDY : DateOrder.YMD));
	}

	/**
	 * XORs each character with a key picked by its index modulo 5 and returns the interned result.
	 * A one-character input is first XORed with 0x49 and then with the index-0 key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x49;
		}
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 121;
					break;
				default:
					key = 73;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
