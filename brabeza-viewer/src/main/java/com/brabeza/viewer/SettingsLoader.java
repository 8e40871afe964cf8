/*
 * Resolves named configuration values from a properties file, filling in built-in defaults for
 * keys the file lacks, and writes changes back to that file. lookup and resolve accept only
 * whitelisted keys; the first access from lookup, storedValue or store creates the shared settings
 * object and loads the file into it. A key that is missing from the file gets its default from
 * defaultFor, which is cached in the same object, so a later store writes cached defaults to disk
 * along with edited values. Every key, file name and message key comes from stringTable, which the
 * static initializer unmasks with prepareChars and decodeChars before any method can run.
 */
package com.brabeza.viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/*
 * Holds the configuration values, read from a properties file, with built-in
 * defaults for every known key that the file does not set.
 */
public class SettingsLoader {

    /**
     * Shared by resolve, storedValue and store; null means not loaded yet. Once created it stays
     * non-null, so a failed load is not retried and the object keeps only defaults and stored
     * values.
     */
    private static Properties settings = null;

    private static boolean initialized = false;
    private static String fileTag;
    private static String fileExt;

    public static final String fileSeparator;
    public static final String[] pathParts;
    public static final String baseDir;
    public static final String tempDir;
    public static final String homeDir;

    public static final String defaultValue;

    private static final Vector<BuildFlags> entries;
    private static final Map<String, Vector<BuildFlags>> entriesByName;
    public static int counter;

    // Decoded string constants, filled in by the static initializer.
    private static final String[] stringTable;

    /**
     * Never throws: an unknown key or any other failure in resolve is logged and turned into an
     * empty string, so callers cannot tell a failure from a value that is empty.
     */
    public static String lookup(String key) {
        try {
            return resolve(key);
        } catch (Exception e) {
            // The warning is a localized message, then a second constant, then the offending key.
            Log.warning(Messages.getMessage(stringTable[0]) + stringTable[1] + key);
            return "";
        }
    }

    /**
     * Whitelist check first, then a lazy load, then the cached default; each step relies on the
     * one before, since storeDefault writes into settings and needs it to exist.
     */
    private static String resolve(String key)
            throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer buffer = new StringBuffer(
                    Messages.getMessage(stringTable[65]));
            buffer.append(key);
            // The message text is the localized prefix with the key appended, and lookup catches
            // it.
            throw new Exception(buffer.toString());
        }
        // A missing or unreadable file is swallowed here, so every known key still resolves, to
        // its default.
        if (settings == null) {
            settings = new Properties();
            try {
                loadProperties();
            } catch (IOException e) {
                // property file isn't available. fall back to default values
            }
        }
        // Caching the default means defaultFor runs once per key, and store will later write that
        // default to the file.
        if (!settings.containsKey(key)) {
            storeDefault(key);
        }
        return settings.getProperty(key);
    }

    /**
     * The whitelist shared by lookup; only these keys may be resolved, and each one listed has a
     * case in defaultFor or falls through to the empty-string default there.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(stringTable[77]) ||
               key.equals(stringTable[69]) ||
               key.equals(stringTable[75]) ||
               key.equals(stringTable[58]) ||
               key.equals(stringTable[4]) ||
               key.equals(stringTable[7]) ||
               key.equals(stringTable[34]) ||
               key.equals(stringTable[70]) ||
               key.equals(stringTable[72]) ||
               key.equals(stringTable[74]) ||
               key.equals(stringTable[79]) ||
               key.equals(stringTable[66]) ||
               key.equals(stringTable[38]) ||
               key.equals(stringTable[57]) ||
               key.equals(stringTable[10]) ||
               key.equals(stringTable[59]) ||
               key.equals(stringTable[11]) ||
               key.equals(stringTable[29]) ||
               key.equals(stringTable[46]) ||
               key.equals(stringTable[36]) ||
               key.equals(stringTable[45]) ||
               key.equals(stringTable[5]) ||
               key.equals(stringTable[67]) ||
               key.equals(stringTable[71]) ||
               key.equals(stringTable[80]) ||
               key.equals(stringTable[68]) ||
               key.equals(stringTable[21]) ||
               key.equals(stringTable[47]) ||
               key.equals(stringTable[33]) ||
               key.equals(stringTable[56]) ||
               key.equals(stringTable[19]) ||
               key.equals(stringTable[17]) ||
               key.equals(stringTable[41]) ||
               key.equals(stringTable[61]) ||
               key.equals(stringTable[51]) ||
               key.equals(stringTable[15]) ||
               key.equals(stringTable[32]) ||
               key.equals(stringTable[9]) ||
               key.equals(stringTable[42]) ||
               key.equals(stringTable[54]) ||
               key.equals(stringTable[30]) ||
               key.equals(stringTable[35]) ||
               key.equals(stringTable[52]) ||
               key.equals(stringTable[28]) ||
               key.equals(stringTable[16]) ||
               key.equals(stringTable[8]) ||
               key.equals(stringTable[44]) ||
               key.equals(stringTable[78]) ||
               key.equals(stringTable[26]) ||
               key.equals(stringTable[76]) ||
               key.equals(stringTable[73]) ||
               key.equals(stringTable[24]) ||
               key.equals(stringTable[20]) ||
               key.equals(stringTable[22]) ||
               key.equals(stringTable[37]);
    }

    /**
     * A chain of equality tests, checked in order, mapping each key to its default; any key with
     * no case, known or unknown, gets the empty string. Several keys share a default, for example
     * stringTable[61], [15] and [9] all give stringTable[55].
     */
    public static String defaultFor(String key) {
        if (key.equals(stringTable[4]) ||
            key.equals(stringTable[38])) {
            return "";
        }
        if (key.equals(stringTable[44])) {
            return stringTable[31];
        }
        if (key.equals(stringTable[24])) {
            return "";
        }
        if (key.equals(stringTable[58])) {
            // defaultValue is the string "0", built in the static initializer.
            return defaultValue;
        }
        if (key.equals(stringTable[34])) {
            return stringTable[27];
        }
        if (key.equals(stringTable[7])) {
            // Uses the same constant as the stringTable[34] case, but passed through
            // DateFormatTable.translate rather than returned as is.
            return DateFormatTable.translate(stringTable[27]);
        }
        if (key.equals(stringTable[57]) ||
            key.equals(stringTable[46]) ||
            key.equals(stringTable[20]) ||
            key.equals(stringTable[22])) {
            return "";
        }
        if (key.equals(stringTable[10])) {
            return stringTable[14];
        }
        if (key.equals(stringTable[29])) {
            // tempDir, homeDir and baseDir were fixed through Messages when the class loaded, so
            // later message changes do not reach these defaults.
            return tempDir;
        }
        if (key.equals(stringTable[45])) {
            return homeDir;
        }
        if (key.equals(stringTable[59]) ||
            key.equals(stringTable[11])) {
            return "";
        }
        if (key.equals(stringTable[5])) {
            return baseDir;
        }
        if (key.equals(stringTable[61])) {
            return stringTable[55];
        }
        if (key.equals(stringTable[51])) {
            return stringTable[13];
        }
        if (key.equals(stringTable[15])) {
            return stringTable[55];
        }
        if (key.equals(stringTable[32])) {
            return stringTable[13];
        }
        if (key.equals(stringTable[9])) {
            return stringTable[55];
        }
        if (key.equals(stringTable[42])) {
            return stringTable[13];
        }
        if (key.equals(stringTable[21])) {
            return stringTable[53];
        }
        if (key.equals(stringTable[47])) {
            return stringTable[60];
        }
        if (key.equals(stringTable[33])) {
            return stringTable[43];
        }
        if (key.equals(stringTable[56])) {
            return stringTable[43];
        }
        if (key.equals(stringTable[19])) {
            return stringTable[6];
        }
        if (key.equals(stringTable[17])) {
            return stringTable[48];
        }
        if (key.equals(stringTable[41])) {
            return "";
        }
        if (key.equals(stringTable[54])) {
            return stringTable[50];
        }
        if (key.equals(stringTable[30])) {
            return stringTable[18];
        }
        if (key.equals(stringTable[35])) {
            return stringTable[12];
        }
        if (key.equals(stringTable[52])) {
            return stringTable[40];
        }
        if (key.equals(stringTable[28])) {
            return stringTable[23];
        }
        if (key.equals(stringTable[16])) {
            return stringTable[49];
        }
        if (key.equals(stringTable[36])) {
            return "";
        }
        if (key.equals(stringTable[8])) {
            return "";
        }
        if (key.equals(stringTable[26])) {
            return stringTable[39];
        }
        if (key.equals(stringTable[37])) {
            return stringTable[25];
        }
        return "";
    }

    // Sets one value and saves the whole file (nothing else writes it).
    public static void store(String key, String value) {
        storedValue(key); // loads the file once
        settings.setProperty(key, value);
        // Passing false makes getConfigPath return the computed path even when no file exists yet,
        // so the first store creates the file.
        File configFile = new File(getConfigPath(false));
        // Creates any missing parent directories so the stream below can open the file.
        configFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(configFile)) {
            // Writes every entry in settings, including defaults cached by resolve, not just the
            // changed key.
            settings.store(out, null);
        } catch (IOException e) {
            // A write failure is only logged; the new value stays in memory for the rest of the
            // run.
            Log.warning(e.getMessage());
        }
    }

    // The value stored under a plain key of the setting classes (lookup knows only its own keys); null if none.
    public static String storedValue(String key) {
        // Same lazy load as resolve, but with no whitelist and no default, so an absent key gives
        // null.
        if (settings == null) {
            settings = new Properties();
            try {
                loadProperties();
            } catch (IOException e) {
                // no file yet
            }
        }
        return settings.getProperty(key);
    }

    static void storeDefault(String key) {
        settings.setProperty(key, defaultFor(key));
    }

    /**
     * Reads the file into the settings object, which the caller must have created first; a failure
     * to open propagates to the caller.
     */
    private static void loadProperties()
            throws IOException {
        String configPath = getConfigPath(true);
        File configFile = new File(configPath);

        // When the file is missing, a file at the path stringTable[81] is moved into place so that
        // it is read below.
        if (!configFile.exists()) {
            File oldConfig = new File(stringTable[81]);

            if (oldConfig.exists()) {
                // The result of the move is not checked; if the file is still absent, the open
                // below throws and callers fall back to defaults.
                oldConfig.renameTo(configFile);
            }

        }

        try (FileInputStream in = new FileInputStream(configPath)) {
            settings.load(in);
        }
    }

    /**
     * Drops only plain space characters, keeping tabs and other whitespace; for example "a b c"
     * becomes "abc".
     */
    private static String stripSpaces(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = str.length();

        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);

            if (c != ' ') {
                stringBuffer.append(c);
            }
        }

        return stringBuffer.toString();
    }

    public static String getConfigPath(boolean fileExists) {
        String configFilePath;

        try {
            // System.getProperty can throw a SecurityException, in which case a built-in name is
            // used.
            configFilePath = System.getProperty(stringTable[62]);
        } catch (Exception accessEx) {
            configFilePath = stringTable[64];
        }

        String filePrefix = getHomeDirectory();

        // An empty home prefix is replaced by the directory stringTable[63].
        if (filePrefix.equals("")) {
            filePrefix = stringTable[63] + fileSeparator;
        }

        // The file name is the property value with spaces removed plus fileExt, so a value "x y"
        // becomes "xy" followed by fileExt.
        String configFileName = stripSpaces(configFilePath) + fileExt;
        configFilePath = filePrefix + configFileName;

        String defaultPath = stringTable[63] + fileSeparator + fileTag + fileExt;
        File configFile = new File(configFilePath);

        // With fileExists set, an empty string is returned when neither the computed file nor the
        // fallback file exists.
        if (fileExists &&
            (!configFile.exists()) && (!new File(defaultPath).exists())) {
            return "";
        }

        return configFilePath;
    }

    public static String getHomeDirectory() {
        // Joins the value of the system property named by stringTable[3], the subdirectory
        // stringTable[2] and separators, so the result always ends with fileSeparator.
        return System.getProperty(stringTable[3]) + fileSeparator + stringTable[2] + fileSeparator;
    }

    // First decoding step: a one-character string gets that character masked with 0x26.
    private static char[] prepareChars(String rawInput) {
        char[] chars = rawInput.toCharArray();
        int length;

        // Input of two or more characters is returned untouched; a one-character input leaves the
        // loop and is masked, and decodeChars then masks it again with 112.
        do {
            length = chars.length;

            if (length >= 2) {
                return chars;
            }
        } while (length == 0);

        chars[0] = (char) (chars[0] ^ 0x26);
        return chars;
    }

    // Second decoding step: every character is masked with the key cycle 112, 21, 54, 93, 38.
    private static String decodeChars(char[] chars) {
        int len = chars.length;
        // When len is above 1 the bound is tested before each mask; a single character is masked
        // first and then tested, so index 0 is always masked once.
        boolean checkBounds = len > 1;
        int i = 0;
        while (true) {
            if (checkBounds) {
                if (len <= i) {
                    // Returns the interned instance, so equal decoded constants share one String
                    // object.
                    return new String(chars).intern();
                }
                checkBounds = false;
            } else {
                // The mask depends on the position modulo 5; for three characters, index 0 gets
                // 112, index 1 gets 21 and index 2 gets 54.
                switch (i % 5) {
                    case 0:
                        chars[i] = (char) (chars[i] ^ 112);
                        break;
                    case 1:
                        chars[i] = (char) (chars[i] ^ 21);
                        break;
                    case 2:
                        chars[i] = (char) (chars[i] ^ 54);
                        break;
                    case 3:
                        chars[i] = (char) (chars[i] ^ 93);
                        break;
                    default:
                        chars[i] = (char) (chars[i] ^ 38);
                        break;
                }
                i = i + 1;
                checkBounds = len != 0;
            }
        }
    }

    static {
        // masked string constants, decoded once when the class loads
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""
        };
        // Decodes each entry at the same index, so stringTable[i] always comes from encoded[i].
        String[] table = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            table[index] = decodeChars(prepareChars(encoded[index]));
        }
        stringTable = table;

        fileTag = decodeChars(prepareChars(""));
        fileExt = decodeChars(prepareChars(""));
        // The separator is read from the system property whose name is decoded here.
        fileSeparator = System.getProperty(decodeChars(prepareChars("")));

        // These four constants are also whitelisted keys in isKnownKey; defaultFor has no case for
        // them, so their default is empty.
        pathParts = new String[]{stringTable[67], stringTable[71], stringTable[80], stringTable[68]};
        // Resolved through Messages once at class load; defaultFor returns these fixed values.
        baseDir = Messages.getMessage(decodeChars(prepareChars("")));
        tempDir = Messages.getMessage(decodeChars(prepareChars("")));
        homeDir = Messages.getMessage(decodeChars(prepareChars("")));

        defaultValue = Integer.toString(0);

        // Both collections start empty.
        entries = new Vector<BuildFlags>();
        entriesByName = new HashMap<String, Vector<BuildFlags>>();
    }
}
