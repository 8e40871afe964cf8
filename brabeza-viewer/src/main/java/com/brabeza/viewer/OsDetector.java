package com.brabeza.viewer;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Tells which operating system the viewer runs on, from the os.name, os.version and os.arch properties.
 */
public class OsDetector {

    /** The system in detail: Windows7 stands for Windows 7 and every later version. */
    public OsType getOsType() {
        // Lower-cased so the prefix tests ignore the case of os.name.
        String name = System.getProperty("os.name").toLowerCase();
        if (name.startsWith("windows")) {
            String[] version = System.getProperty("os.version").split("\\.");
            // parseInt throws NumberFormatException when the first part of os.version is not a
            // plain number.
            int major = Integer.parseInt(version[0]);
            int minor = version.length > 1 ? Integer.parseInt(version[1]) : 0;
            // Version 6.1 and above counts as Windows7, e.g. "10.0" gives Windows7, "6.0"
            // WindowsVista and "5.1" Windows.
            if (major > 6 || (major == 6 && minor >= 1)) {
                return OsType.Windows7;
            }
            return major == 6 ? OsType.WindowsVista : OsType.Windows;
        }
        if (name.startsWith("mac")) {
            // Only aarch64 maps to Mac_m1; every other architecture maps to Mac.
            return System.getProperty("os.arch").equals("aarch64") ? OsType.Mac_m1 : OsType.Mac;
        }
        // Any other system counts as Unix unless its name contains linux.
        return name.contains("linux") ? OsType.Linux : OsType.Unix;
    }

    /** The system family: every Windows version is Windows. */
    public OsType getOs() {
        OsType type = getOsType();
        return type == OsType.WindowsVista || type == OsType.Windows7 ? OsType.Windows : type;
    }

    /** Opens the URL or local page in the desktop's default browser; false when it could not be opened. */
    static boolean browse(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
            return true;
        } catch (Exception e) {
            Log.logError(url + ": " + e);
            return false;
        }
    }

    /** Starts the command (a browser launcher); true when it could be started. */
    static boolean run(String... command) {
        try {
            new ProcessBuilder(command).start();
            return true;
        } catch (IOException e) {
            Log.logError(e.getMessage());
            return false;
        }
    }
}
