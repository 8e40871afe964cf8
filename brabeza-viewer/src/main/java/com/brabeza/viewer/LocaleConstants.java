/*
 * Holds public static Locale fields: seven built at class load from a table of seven codes, and
 * twenty-one that alias the JDK's predefined Locale constants. One static initializer fills the
 * code table first and only then builds the locales, so every field is set before any other class
 * can read it.
 */
package com.brabeza.viewer;

import java.util.Locale;

public class LocaleConstants
{
    /**
     * Built from the codes table in the static block; two of them pair a language code with a
     * region code.
     */
    public static Locale
        primaryLocale, secondaryLocale, secondaryRegionLocale, baseLocale,
        baseRegionLocale, thirdLocale, fourthLocale;
    /**
     * Each is assigned the java.util.Locale constant of the same name at the end of the static
     * block.
     */
    public static Locale
        CANADA, CANADA_FRENCH, CHINA, CHINESE, ENGLISH, FRANCE, FRENCH, GERMAN,
        GERMANY, ITALIAN, ITALY, JAPAN, JAPANESE, KOREA, KOREAN, PRC,
        SIMPLIFIED_CHINESE, TAIWAN, TRADITIONAL_CHINESE, UK, US;

    /**
     * Seven codes filled in slot order 0 through 6; indexes 0, 2, 3, 5 and 6 serve as language
     * codes, and 1 and 4 as region codes.
     */
    static private final String[] codes;

    // Decode the locale codes, then set up the constants
    static
    {
        String[] decoded = new String[7];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = -1;
        // Each outer pass turns the current encoded text into one code; step counts passes from
        // -1, and slot is where the result lands.
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Text of at most one character starts in the transform state; longer text starts in
            // the check state, which hands back to the transform state until every position is
            // done.
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char c = work[index];
                        int key;
                        // Each character is XORed with one of five fixed values chosen by its
                        // position modulo 5.
                        switch (pos % 5) {
                            case 0:
                                key = 127;
                                break;
                            case 1:
                                key = 7;
                                break;
                            case 2:
                                key = 88;
                                break;
                            case 3:
                                key = 62;
                                break;
                            default:
                                key = 96;
                                break;
                        }
                        work[index] = (char) (c ^ key);
                        pos++;
                        // With a non-empty buffer exactly one character is transformed per visit,
                        // after which control returns to the position check.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    // Interned, so equal codes share one String instance.
                    String value = new String(buffer).intern();
                    int end = limit;
                    // Steps -1 through 4 each store a code and prepare the next slot; for example,
                    // step 2 stores slot 3 and moves on to slot 4 with step 3.
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[slot] = value;
                            target = decoded;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[slot] = value;
                            target = decoded;
                            slot = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[slot] = value;
                            // Step 5 stores the last code, so codes is published only once all
                            // seven slots are full, and the locales built next can index any of
                            // them.
                            codes = decoded;

                            primaryLocale = new Locale(codes[5]);
                            secondaryLocale = new Locale(codes[6]);
                            // The two-argument constructor pairs a language with a country, so
                            // this locale shares its language with secondaryLocale and adds region
                            // codes[4].
                            secondaryRegionLocale = new Locale(codes[6], codes[4]);
                            baseLocale = new Locale(codes[0]);
                            // In the same way, baseRegionLocale extends baseLocale with region
                            // codes[1].
                            baseRegionLocale = new Locale(codes[0], codes[1]);
                            thirdLocale = new Locale(codes[3]);
                            fourthLocale = new Locale(codes[2]);

                            // other self-descriptive Locale constants:
                            CANADA = Locale.CANADA;
                            CANADA_FRENCH = Locale.CANADA_FRENCH;
                            CHINA = Locale.CHINA;
                            CHINESE = Locale.CHINESE;
                            ENGLISH = Locale.ENGLISH;
                            FRANCE = Locale.FRANCE;
                            FRENCH = Locale.FRENCH;
                            GERMAN = Locale.GERMAN;
                            GERMANY = Locale.GERMANY;
                            ITALIAN = Locale.ITALIAN;
                            ITALY = Locale.ITALY;
                            JAPAN = Locale.JAPAN;
                            JAPANESE = Locale.JAPANESE;
                            KOREA = Locale.KOREA;
                            KOREAN = Locale.KOREAN;
                            PRC = Locale.PRC;
                            SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
                            TAIWAN = Locale.TAIWAN;
                            TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;
                            UK = Locale.UK;
                            US = Locale.US;
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }
}
