/*
 * Builds, once at class load, a table of date format patterns keyed by DateFormatStyle integer
 * values, and answers lookups against one default entry. The static block first reads a separator
 * setting through SettingsLoader. It then produces each pattern string by passing a character
 * array through xorChars and xorDecode, joining several such parts with the separator where a
 * pattern has more than one part. Each day-first and month-first pair is wrapped in a
 * FormatPattern and stored under its style code. translate then asks the entry for defaultCode for
 * the pattern that matches the requested order. All state is static and is written only by the
 * initializer.
 */
package com.brabeza.viewer;

import java.util.HashMap;

import com.brabeza.DateFormatStyle;

public class DateFormatTable {
    /**
     * Keyed by DateFormatStyle.getValue(), so a later put with an equal key replaces the earlier
     * entry; filled only by the static block.
     */
    private static HashMap<Integer, FormatPattern> entries = new HashMap<>();
    /**
     * Read once at class load, so later changes to the setting do not reach patterns that are
     * already built.
     */
    private static String separator;

    /**
     * Each Code field holds a style's integer value, and its DayFirst and MonthFirst strings are
     * the two orderings stored for it; styles with a single Text field store that one string for
     * both orderings.
     */
    public static final int ddMmmmmYyyyHhMmCode;
    public static String ddMmmmmYyyyHhMmDayFirst, ddMmmmmYyyyHhMmMonthFirst;
    public static final int ddMmmmmYyyyCode;
    public static String ddMmmmmYyyyDayFirst, ddMmmmmYyyyMonthFirst;
    public static final int ddMmmHhMmCode;
    public static String ddMmmHhMmDayFirst, ddMmmHhMmMonthFirst;
    public static final int ddMmmYyCode;
    public static String ddMmmYyDayFirst, ddMmmYyMonthFirst;
    public static final int ddMmmmmCode;
    public static String ddMmmmmDayFirst, ddMmmmmMonthFirst;
    public static final int ddMmmCode;
    public static String ddMmmDayFirst, ddMmmMonthFirst;
    public static final int eeeDdMmYyHhMmCode;
    public static String eeeDdMmYyHhMmDayFirst, eeeDdMmYyHhMmMonthFirst;
    public static final int eeeDdMmYyCode;
    public static String eeeDdMmYyDayFirst, eeeDdMmYyMonthFirst;
    public static final int eeeDdMmmYyCode;
    public static String eeeDdMmmYyDayFirst, eeeDdMmmYyMonthFirst;
    public static final int eeeHhMmCode;
    public static String eeeHhMmText;
    public static final int ddMmCode;
    public static String ddMmDayFirst, ddMmMonthFirst;
    public static final int ddCode;
    public static String ddText;
    public static final int hhMmCode;
    public static String hhMmText;
    public static final int eeeDdMmmCode;
    public static String eeeDdMmmDayFirst, eeeDdMmmMonthFirst;
    public static final int eeeDdMmCode;
    public static String eeeDdMmDayFirst, eeeDdMmMonthFirst;
    public static final int eeeDdCode;
    public static String eeeDdText;
    public static final int ddMmYyyyCode;
    public static String ddMmYyyyDayFirst, ddMmYyyyMonthFirst;
    public static final int yyyyMmDdCode;
    public static String yyyyMmDdText;
    /**
     * Selects the only entry that translate ever reads, whatever other codes are in the table.
     */
    private static final int defaultCode;

    public static final int ddMmYyHhMmCode;
    public static String ddMmYyHhMmDayFirst, ddMmYyHhMmMonthFirst;
    public static final int ddMmYyCode;
    public static String ddMmYyDayFirst, ddMmYyMonthFirst;

    static {
        // Must run before any StringBuilder below, because they append separator; if it were still
        // null at that point, StringBuilder.append would insert the text "null".
        separator = SettingsLoader.lookup(xorDecode(xorChars("")));

        // multi-part patterns are joined from decoded parts with the separator
        ddMmYyHhMmCode = DateFormatStyle.DD_MM_YY_HH_MM.getValue();
        // Three parts give part1 + separator + part2 + separator + part3; for example, parts a, b
        // and c with separator / give a/b/c.
        ddMmYyHhMmDayFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmYyHhMmMonthFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        ddMmYyCode = DateFormatStyle.DD_MM_YY.getValue();
        ddMmYyDayFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmYyMonthFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        // Single-part patterns are taken whole from one transformed array, so the separator
        // setting is not inserted into them.
        ddMmmmmYyyyHhMmCode = DateFormatStyle.DD_MMMMM_YYYY_HH_MM.getValue();
        ddMmmmmYyyyHhMmDayFirst = xorDecode(xorChars(""));
        ddMmmmmYyyyHhMmMonthFirst = xorDecode(xorChars(""));

        ddMmmmmYyyyCode = DateFormatStyle.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyDayFirst = xorDecode(xorChars(""));
        ddMmmmmYyyyMonthFirst = xorDecode(xorChars(""));

        ddMmmHhMmCode = DateFormatStyle.DD_MMM_HH_MM.getValue();
        ddMmmHhMmDayFirst = xorDecode(xorChars(""));
        ddMmmHhMmMonthFirst = xorDecode(xorChars(""));

        ddMmmYyCode = DateFormatStyle.DD_MMM_YY.getValue();
        ddMmmYyDayFirst = xorDecode(xorChars(""));
        ddMmmYyMonthFirst = xorDecode(xorChars(""));

        ddMmmmmCode = DateFormatStyle.DD_MMMMM.getValue();
        ddMmmmmDayFirst = xorDecode(xorChars(""));
        ddMmmmmMonthFirst = xorDecode(xorChars(""));

        ddMmmCode = DateFormatStyle.DD_MMM.getValue();
        ddMmmDayFirst = xorDecode(xorChars(""));
        ddMmmMonthFirst = xorDecode(xorChars(""));

        eeeDdMmYyHhMmCode = DateFormatStyle.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmDayFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        eeeDdMmYyHhMmMonthFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        eeeDdMmYyCode = DateFormatStyle.EEE_DD_MM_YY.getValue();
        eeeDdMmYyDayFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        eeeDdMmYyMonthFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        eeeDdMmmYyCode = DateFormatStyle.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyDayFirst = xorDecode(xorChars(""));
        eeeDdMmmYyMonthFirst = xorDecode(xorChars(""));

        eeeHhMmCode = DateFormatStyle.EEE_HH_MM.getValue();
        eeeHhMmText = xorDecode(xorChars(""));

        ddMmCode = DateFormatStyle.DD_MM.getValue();
        // Two-part patterns hold one separator: part1 + separator + part2.
        ddMmDayFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmMonthFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        ddCode = DateFormatStyle.DD.getValue();
        ddText = xorDecode(xorChars(""));

        hhMmCode = DateFormatStyle.HH_MM.getValue();
        hhMmText = xorDecode(xorChars(""));

        eeeDdMmmCode = DateFormatStyle.EEE_DD_MMM.getValue();
        eeeDdMmmDayFirst = xorDecode(xorChars(""));
        eeeDdMmmMonthFirst = xorDecode(xorChars(""));

        eeeDdMmCode = DateFormatStyle.EEE_DD_MM.getValue();
        eeeDdMmDayFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        eeeDdMmMonthFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        eeeDdCode = DateFormatStyle.EEE_DD.getValue();
        eeeDdText = xorDecode(xorChars(""));

        ddMmYyyyCode = DateFormatStyle.DD_MM_YYYY.getValue();
        ddMmYyyyDayFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmYyyyMonthFirst = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        yyyyMmDdCode = DateFormatStyle.YYYY_MM_DD.getValue();
        yyyyMmDdText = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        // Assigned before the entries are stored, but it is only read later by translate, so its
        // position among the puts does not matter.
        defaultCode = ddMmYyCode;
        // FormatPattern gets its arguments in the order day-first text, month-first text, style
        // code.
        entries.put(ddMmYyHhMmCode,new FormatPattern(ddMmYyHhMmDayFirst,ddMmYyHhMmMonthFirst,ddMmYyHhMmCode));
        entries.put(ddMmYyCode,new FormatPattern(ddMmYyDayFirst,ddMmYyMonthFirst,ddMmYyCode));
        entries.put(ddMmmmmYyyyHhMmCode,new FormatPattern(ddMmmmmYyyyHhMmDayFirst,ddMmmmmYyyyHhMmMonthFirst,ddMmmmmYyyyHhMmCode));
        entries.put(ddMmmmmYyyyCode,new FormatPattern(ddMmmmmYyyyDayFirst,ddMmmmmYyyyMonthFirst,ddMmmmmYyyyCode));
        entries.put(ddMmmHhMmCode,new FormatPattern(ddMmmHhMmDayFirst,ddMmmHhMmMonthFirst,ddMmmHhMmCode));
        entries.put(ddMmmYyCode,new FormatPattern(ddMmmYyDayFirst,ddMmmYyMonthFirst,ddMmmYyCode));
        entries.put(ddMmmmmCode,new FormatPattern(ddMmmmmDayFirst,ddMmmmmMonthFirst,ddMmmmmCode));
        entries.put(ddMmmCode,new FormatPattern(ddMmmDayFirst,ddMmmMonthFirst,ddMmmCode));
        entries.put(eeeDdMmYyHhMmCode, new FormatPattern(eeeDdMmYyHhMmDayFirst, eeeDdMmYyHhMmMonthFirst, eeeDdMmYyHhMmCode));
        entries.put(eeeDdMmYyCode, new FormatPattern(eeeDdMmYyDayFirst, eeeDdMmYyMonthFirst, eeeDdMmYyCode));
        entries.put(eeeDdMmmYyCode, new FormatPattern(eeeDdMmmYyDayFirst, eeeDdMmmYyMonthFirst, eeeDdMmmYyCode));
        // Single-text styles pass the same string as both the day-first and the month-first
        // argument.
        entries.put(eeeHhMmCode, new FormatPattern(eeeHhMmText, eeeHhMmText, eeeHhMmCode));
        entries.put(ddMmCode, new FormatPattern(ddMmDayFirst, ddMmMonthFirst, ddMmCode));
        entries.put(ddCode, new FormatPattern(ddText, ddText, ddCode));
        entries.put(hhMmCode, new FormatPattern(hhMmText, hhMmText, hhMmCode));
        entries.put(eeeDdMmmCode, new FormatPattern(eeeDdMmmDayFirst, eeeDdMmmMonthFirst, eeeDdMmmCode));
        entries.put(eeeDdMmCode, new FormatPattern(eeeDdMmDayFirst, eeeDdMmMonthFirst, eeeDdMmCode));
        entries.put(eeeDdCode, new FormatPattern(eeeDdText, eeeDdText, eeeDdCode));
        entries.put(ddMmYyyyCode, new FormatPattern(ddMmYyyyDayFirst, ddMmYyyyMonthFirst, ddMmYyyyCode));
        entries.put(yyyyMmDdCode, new FormatPattern(ddMmYyyyDayFirst, ddMmYyyyMonthFirst, ddMmYyyyCode));
    }

    /**
     * Fetches the FormatPattern stored under defaultCode and hands it the order argument
     * unchanged; which order values select which string is decided inside
     * FormatPattern.patternFor.
     */
    static String translate(String order) {
        return entries.get(defaultCode).patternFor(order);
    }

    /**
     * An array of length 2 or more is returned untouched; a length-1 array has its only char XORed
     * with 0x63, for example 'A' (0x41) becomes 0x22, a double quote.
     */
    private static char[] xorChars(String inputString) {
        char[] charString = inputString.toCharArray();
        int len;
        // an empty input keeps looping here
        do {
            len = charString.length;
            if (len >= 2) {
                return charString;
            }
        } while (len == 0);
        // Reached only for length 1, since longer arrays return inside the loop.
        charString[0] ^= 0x63;
        return charString;
    }

    /**
     * XORs every char in place with a key that repeats every five positions: 'n', 'V', 3, 6, 'c'.
     * For example, index 7 gives 7 % 5 = 2 and is XORed with 3. The caller's array is modified,
     * and the result is returned as the pooled instance from String.intern.
     */
    private static String xorDecode(char[] charString) {
        int len = charString.length;
        char[] charArray = charString;

        // index 0 is always touched, so an empty array fails here
        int i = 0;
        do {
            if (i % 5 == 0) {
                charArray[i] ^= 'n';
            } else if (i % 5 == 1) {
                charArray[i] ^= 'V';
            } else if (i % 5 == 2) {
                charArray[i] ^= 3;
            } else if (i % 5 == 3) {
                charArray[i] ^= 6;
            } else {
                charArray[i] ^= 'c';
            }
            i++;
        } while (i < len);
        return new String(charArray).intern();
    }
}
