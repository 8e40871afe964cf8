/*
 * Picks a per-user data directory from a product name and version according to the detected OS,
 * creates it if absent, and exposes the path, whether it exists or was created, and any security
 * error message. On Vista or 7 an environment variable is preferred, with a layout under the base
 * from property strings[1] as fallback. Plain Windows and Mac use their own layouts, and any other
 * OS uses one fixed folder name.
 */
package com.brabeza.viewer;

import java.io.File;

public class UserDataDirectory
{
    private String path;
    private Boolean writable;
    private String error;

    public UserDataDirectory(String productName, String version)
    {
        // When BuildFlags.active is true the early returns are skipped, so the default layout
        // overwrites every earlier path.
        boolean flag = BuildFlags.active;
        OsType osType = new OsDetector().getOsType();

        String userHome = System.getProperty(strings[1]);
        String dirSeparator = File.separator;

        if (osType == OsType.WindowsVista || osType == OsType.Windows7)
        {
            String appData = System.getenv(strings[3]);
            // An unset variable gives null, which falls through to the layout under the base.
            if (appData != null)
            {
                path = appData + dirSeparator + productName + dirSeparator + version;
                if (!flag) {
                    writable = ensureDirectory();
                    return;
                }
            }

            path = userHome + dirSeparator + strings[0] + dirSeparator + strings[4] + dirSeparator + productName + dirSeparator + version;
            if (!flag) {
                writable = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Windows)
        {
            path = userHome + dirSeparator + strings[2] + dirSeparator + productName + dirSeparator + version;
            if (!flag) {
                writable = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Mac)
        {
            // E.g. base "/base", product "Prod", version "2" gives "/base/Prod/2".
            path = userHome + dirSeparator + productName + dirSeparator + version;
            if (!flag) {
                writable = ensureDirectory();
                return;
            }
        }

        //--------------defalt------------
        path = userHome + dirSeparator + strings[5];
        // Here the product name and version are not part of the path.
        writable = ensureDirectory();
    }

    /**
     * Returns true if the path exists or mkdirs created it with its parents; a SecurityException
     * leaves false and stores its message.
     */
    private boolean ensureDirectory()
    {
        boolean result = false;

        File file = new File(path);
        try
        {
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

    public String getPath()
    {
        return path;
    }

    /**
     * Never null after construction, since every path through the constructor ends by assigning
     * writable.
     */
    public Boolean isWritable()
    {
        return writable;
    }

    /**
     * Null unless directory creation threw a SecurityException.
     */
    public String getError()
    {
        return error;
    }

    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };

    // XOR-decodes an encoded string constant
    private static String decode(String s) {
        // XORs each character with one of five keys chosen by its index modulo 5 and interns the
        // result.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
