/*
 * Builds a per-user directory path from the base read from system property strings[1] plus two
 * given names, inserting fixed folder names on the Windows variants that OsDetector reports. It
 * then creates the directory if it is absent. Success is kept in writable and any security message
 * in error. Only the OS type and the path are exposed.
 */
package com.brabeza.viewer;

import java.io.File;

public class HomeDataDirectory
{
    private String path;
    private Boolean writable;
    private String error;
    private OsType osType;

    public HomeDataDirectory(String dir, String sub)
    {
        // When BuildFlags.active is true the early returns below are skipped, so the default
        // layout overwrites any Windows path.
        boolean q = BuildFlags.active;

        osType = new OsDetector().getOsType();

        String userHome = System.getProperty(strings[1]);
        String dirSeparator = File.separator;

        if (osType == OsType.WindowsVista || osType == OsType.Windows7)
        {
            // Vista or 7 layout: base, strings[3], strings[0], dir, sub.
            path = userHome + dirSeparator + strings[3] + dirSeparator + strings[0] + dirSeparator + dir + dirSeparator + sub;
            if (!q) {
                writable = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Windows)
        {
            // Plain Windows layout: base, strings[2], dir, sub.
            path = userHome + dirSeparator + strings[2] + dirSeparator + dir + dirSeparator + sub;
            if (!q) {
                writable = ensureDirectory();
                return;
            }
        }

        //--------------defalt------------
        path = userHome + dirSeparator + dir + dirSeparator + sub;
        // Default layout, e.g. base "/base", dir "a", sub "b" with separator "/" gives
        // "/base/a/b".
        writable = ensureDirectory();
    }

    /**
     * Returns true if the path already exists or mkdirs created it along with any missing parents;
     * on SecurityException it stores the message and returns false.
     */
    private boolean ensureDirectory()
    {
        boolean result = false;

        File file = new File(path);
        try
        {
            // Existence is checked first because mkdirs returns false for a path that already
            // exists, which would report failure.
            if (!file.exists())
                result = file.mkdirs();
            else
                result = true;
        }
        catch (SecurityException ex)
        {
            error = ex.getMessage();
        }
        return result;
    }

    public OsType getOsType() {
        return osType;
    }

    public String getPath() {
        return path;
    }

    private static final String strings[] = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };

    // XOR-decodes a string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
