package com.brabeza.viewer;

import java.util.HashMap;

import com.brabeza.DateFormat2;

public class DateFormatTable {
    private static HashMap<Integer, FormatPattern> entries = new HashMap<>();
    private static String separator;

    public static final int ddMmmmmYyyyHhMmCode;
    public static String ddMmmmmYyyyHhMmShort, ddMmmmmYyyyHhMmLong;
    public static final int ddMmmmmYyyyCode;
    public static String ddMmmmmYyyyShort, ddMmmmmYyyyLong;
    public static final int ddMmmHhMmCode;
    public static String ddMmmHhMmShort, ddMmmHhMmLong;
    public static final int ddMmmYyCode;
    public static String ddMmmYyShort, ddMmmYyLong;
    public static final int ddMmmmmmCode;
    public static String ddMmmmmShort, ddMmmmmLong;
    public static final int ddMmmCode;
    public static String ddMmmShort, ddMmmLong;
    public static final int eeeDdMmYyHhMmCode;
    public static String eeeDdMmYyHhMmShort, eeeDdMmYyHhMmLong;
    public static final int eeeDdMmYyCode;
    public static String eeeDdMmYyShort, eeeDdMmYyLong;
    public static final int eeeDdMmmYyCode;
    public static String eeeDdMmmYyShort, eeeDdMmmYyLong;
    public static final int eeeHhMmCode;
    public static String eeeHhMmText;
    public static final int ddMmCode;
    public static String ddMmShort, ddMmLong;
    public static final int ddCode;
    public static String ddText;
    public static final int hhMmCode;
    public static String hhMmText;
    public static final int eeeDdMmmCode;
    public static String eeeDdMmmShort, eeeDdMmmLong;
    public static final int eeeDdMmCode;
    public static String eeeDdMmShort, eeeDdMmLong;
    public static final int eeeDdCode;
    public static String eeeDdText;
    public static final int ddMmYyyyCode;
    public static String ddMmYyyyShort, ddMmYyyyLong;
    public static final int yyyyMmDdCode;
    public static String lastText;
    private static final int defaultCode;

    public static final int ddMmYyHhMmCode;
    public static String ddMmYyHhMmShort, ddMmYyHhMmLong;
    public static final int ddMmYyCode;
    public static String ddMmYyShort, ddMmYyLong;

    static {
        separator = SettingsLoader.lookup(xorDecode(xorChars("")));

        // multi-part patterns are joined from decoded parts with the separator
        ddMmYyHhMmCode = DateFormat2.DD_MM_YY_HH_MM.getValue();
        ddMmYyHhMmShort = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmYyHhMmLong = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        ddMmYyCode = DateFormat2.DD_MM_YY.getValue();
        ddMmYyShort = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmYyLong = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        ddMmmmmYyyyHhMmCode = DateFormat2.DD_MMMMM_YYYY_HH_MM.getValue();
        ddMmmmmYyyyHhMmShort = xorDecode(xorChars(""));
        ddMmmmmYyyyHhMmLong = xorDecode(xorChars(""));

        ddMmmmmYyyyCode = DateFormat2.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyShort = xorDecode(xorChars(""));
        ddMmmmmYyyyLong = xorDecode(xorChars(""));

        ddMmmHhMmCode = DateFormat2.DD_MMM_HH_MM.getValue();
        ddMmmHhMmShort = xorDecode(xorChars(""));
        ddMmmHhMmLong = xorDecode(xorChars(""));

        ddMmmYyCode = DateFormat2.DD_MMM_YY.getValue();
        ddMmmYyShort = xorDecode(xorChars(""));
        ddMmmYyLong = xorDecode(xorChars(""));

        ddMmmmmmCode = DateFormat2.DD_MMMMM.getValue();
        ddMmmmmShort = xorDecode(xorChars(""));
        ddMmmmmLong = xorDecode(xorChars(""));

        ddMmmCode = DateFormat2.DD_MMM.getValue();
        ddMmmShort = xorDecode(xorChars(""));
        ddMmmLong = xorDecode(xorChars(""));

        eeeDdMmYyHhMmCode = DateFormat2.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmShort = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        eeeDdMmYyHhMmLong = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        eeeDdMmYyCode = DateFormat2.EEE_DD_MM_YY.getValue();
        eeeDdMmYyShort = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        eeeDdMmYyLong = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        eeeDdMmmYyCode = DateFormat2.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyShort = xorDecode(xorChars(""));
        eeeDdMmmYyLong = xorDecode(xorChars(""));

        eeeHhMmCode = DateFormat2.EEE_HH_MM.getValue();
        eeeHhMmText = xorDecode(xorChars(""));

        ddMmCode = DateFormat2.DD_MM.getValue();
        ddMmShort = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmLong = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        ddCode = DateFormat2.DD.getValue();
        ddText = xorDecode(xorChars(""));

        hhMmCode = DateFormat2.HH_MM.getValue();
        hhMmText = xorDecode(xorChars(""));

        eeeDdMmmCode = DateFormat2.EEE_DD_MMM.getValue();
        eeeDdMmmShort = xorDecode(xorChars(""));
        eeeDdMmmLong = xorDecode(xorChars(""));

        eeeDdMmCode = DateFormat2.EEE_DD_MM.getValue();
        eeeDdMmShort = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        eeeDdMmLong = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        eeeDdCode = DateFormat2.EEE_DD.getValue();
        eeeDdText = xorDecode(xorChars(""));

        ddMmYyyyCode = DateFormat2.DD_MM_YYYY.getValue();
        ddMmYyyyShort = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();
        ddMmYyyyLong = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        yyyyMmDdCode = DateFormat2.YYYY_MM_DD.getValue();
        lastText = new StringBuilder()
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).append(separator)
                .append(xorDecode(xorChars(""))).toString();

        defaultCode = ddMmYyCode;
        entries.put(ddMmYyHhMmCode,new FormatPattern(ddMmYyHhMmShort,ddMmYyHhMmLong,ddMmYyHhMmCode));
        entries.put(ddMmYyCode,new FormatPattern(ddMmYyShort,ddMmYyLong,ddMmYyCode));
        entries.put(ddMmmmmYyyyHhMmCode,new FormatPattern(ddMmmmmYyyyHhMmShort,ddMmmmmYyyyHhMmLong,ddMmmmmYyyyHhMmCode));
        entries.put(ddMmmmmYyyyCode,new FormatPattern(ddMmmmmYyyyShort,ddMmmmmYyyyLong,ddMmmmmYyyyCode));
        entries.put(ddMmmHhMmCode,new FormatPattern(ddMmmHhMmShort,ddMmmHhMmLong,ddMmmHhMmCode));
        entries.put(ddMmmYyCode,new FormatPattern(ddMmmYyShort,ddMmmYyLong,ddMmmYyCode));
        entries.put(ddMmmmmmCode,new FormatPattern(ddMmmmmShort,ddMmmmmLong,ddMmmmmmCode));
        entries.put(ddMmmCode,new FormatPattern(ddMmmShort,ddMmmLong,ddMmmCode));
        entries.put(eeeDdMmYyHhMmCode, new FormatPattern(eeeDdMmYyHhMmShort, eeeDdMmYyHhMmLong, eeeDdMmYyHhMmCode));
        entries.put(eeeDdMmYyCode, new FormatPattern(eeeDdMmYyShort, eeeDdMmYyLong, eeeDdMmYyCode));
        entries.put(eeeDdMmmYyCode, new FormatPattern(eeeDdMmmYyShort, eeeDdMmmYyLong, eeeDdMmmYyCode));
        entries.put(eeeHhMmCode, new FormatPattern(eeeHhMmText, eeeHhMmText, eeeHhMmCode));
        entries.put(ddMmCode, new FormatPattern(ddMmShort, ddMmLong, ddMmCode));
        entries.put(ddCode, new FormatPattern(ddText, ddText, ddCode));
        entries.put(hhMmCode, new FormatPattern(hhMmText, hhMmText, hhMmCode));
        entries.put(eeeDdMmmCode, new FormatPattern(eeeDdMmmShort, eeeDdMmmLong, eeeDdMmmCode));
        entries.put(eeeDdMmCode, new FormatPattern(eeeDdMmShort, eeeDdMmLong, eeeDdMmCode));
        entries.put(eeeDdCode, new FormatPattern(eeeDdText, eeeDdText, eeeDdCode));
        entries.put(ddMmYyyyCode, new FormatPattern(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyCode));
        entries.put(yyyyMmDdCode, new FormatPattern(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyCode));
    }

    static String translate(String toBeFormatted) {
        return entries.get(defaultCode).patternFor(toBeFormatted);
    }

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
        charString[0] ^= 0x63;
        return charString;
    }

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
