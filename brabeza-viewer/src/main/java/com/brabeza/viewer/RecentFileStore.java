package com.brabeza.viewer;

import java.io.File;
import java.util.Vector;

/**
 * The recently opened files, newest first, kept in one setting.
 */
public class RecentFileStore extends SettingItem {
    private static final int MAX_FILES = 4;

    public RecentFileStore(Section section, String key) {
        super(section, key, "");
    }

    public Vector<String> getFiles() {
        Vector<String> files = new Vector<String>();
        // Empty pieces from split, as in a blank setting, are skipped.
        for (String path : getValue().split(File.pathSeparator)) {
            if (path.length() > 0) {
                files.add(path);
            }
        }
        return files;
    }

    // Moves the path to the front of UserOptions.recentFiles(); adding twice is harmless.
    public static void add(String path) {
        RecentFileStore store = UserOptions.recentFiles();
        Vector<String> files = store.getFiles();
        files.remove(path);
        files.add(0, path);
        // At most MAX_FILES paths are kept; adding a fifth drops the oldest.
        files.setSize(Math.min(files.size(), MAX_FILES));
        store.setValue(String.join(File.pathSeparator, files));
    }
}
