/*
 * Works out the folder where the viewer keeps its data and makes sure that folder exists. The
 * constructor starts from the per-user path that UserDataDirectory gives. On the three Windows OS
 * types it switches to the registry data path, but only if a file named by that path plus
 * fileSuffix already exists. It then calls ensureDirectory once and stores the result in exists.
 * fileSuffix is set up by the static initializer, which runs before any instance is built.
 */
package com.brabeza.viewer;

import java.io.File;

public class DataDirectory {

    private String path;
    private Boolean exists;
    private String errorMessage;

    /**
     * When this is true at construction time, each new instance adds one to SPVFrame.pendingCount
     * at the end of its constructor; the flag is read once, into b, when the constructor starts.
     */
    public static boolean trackInstances = false;

    public DataDirectory(String fullApplicationName, String productName) {
        boolean b = trackInstances;

        path = new UserDataDirectory(fullApplicationName, productName).getPath();

        OsType systemType = new OsDetector().getOsType();
        if (systemType == OsType.Windows7 || systemType == OsType.WindowsVista || systemType == OsType.Windows) {
            RegistryInfo registryInfo = new RegistryInfo();
            // The registry value is used only when it is non-null and non-empty.
            if (registryInfo.getDataPath() != null && registryInfo.getDataPath().length() > 0) {
                String regPath = registryInfo.getDataPath();
                String propertiesName = regPath + fileSuffix;
                File file = new File(propertiesName);
                // If the file is not there, path keeps the per-user value from UserDataDirectory.
                if (file.exists()) {
                    if (regPath.endsWith("")) {
                        regPath = regPath.substring(0, regPath.length() - 1);
                    }
                    path = regPath;
                }
            }
        }

        // Runs after path is final, so it checks the registry path when that was chosen and the
        // default path otherwise.
        exists = ensureDirectory();

        if (b)
            SPVFrame.pendingCount++;
    }

    /**
     * Returns true if the folder already exists or if mkdirs creates it along with any missing
     * parents. A false result from mkdirs leaves errorMessage untouched. A SecurityException gives
     * false and stores its message in errorMessage.
     */
    private boolean ensureDirectory() {
        File d = new File(path);
        boolean exists;
        try {
            exists = d.exists();
            if (!exists) {
                exists = d.mkdirs();
            }
        } catch (SecurityException ex) {
            exists = false;
            errorMessage = ex.getMessage();
        }

        return exists;
    }

    public String getPath() {
        return path;
    }

    /**
     * Static and final, and assigned exactly once in the static block below.
     */
    static final private String fileSuffix;

    // decodes the stored string with a repeating five-value XOR pattern
    static {
        char[] a = "".toCharArray();
        int n = a.length;
        for (int i = 0; i < n; i++) {
            int xorPolicy;
            // The key is picked by position as i % 5, so positions 0, 5 and 10 share one key.
            switch (i % 5) {
                case 0:
                    xorPolicy = 0x6d;
                    break;
                case 1:
                    xorPolicy = 0x28;
                    break;
                case 2:
                    xorPolicy = 0x67;
                    break;
                case 3:
                    xorPolicy = 0x32;
                    break;
                default:
                    xorPolicy = 0x3c;
                    break;
            }
            a[i] = (char) (a[i] ^ xorPolicy);
        }
        // intern returns the canonical pooled instance of the resulting string.
        fileSuffix = new String(a).intern();
    }

}
