package com.brabeza.viewer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The licence file and the licence key checks. This build holds no key checker: every key is refused.
 */
public class TextFormatter {

    /**
     * Only a regular file counts, so a directory at the path gives false.
     */
    public static boolean exists(String path) {
        return new File(path).isFile();
    }

    /**
     * A file that is missing, unreadable or only whitespace counts as empty, because read gives ""
     * for each.
     */
    public static boolean hasContent(String path) {
        return !read(path).isEmpty();
    }

    /** The stored key, or "" when the file cannot be read. */
    public static String read(String path) {
        try {
            // The whole file is read as UTF-8 and trimmed, so a trailing newline in the file does
            // not stop matches from succeeding.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** The licence file's path as shown to the user. */
    public static String format(String path) {
        return new File(path).getAbsolutePath();
    }

    /** No key is valid in this build. */
    public static boolean isValid(String key, int flags) {
        return false;
    }

    // The marks below belong to valid keys only; no key is valid, so no key carries them.
    public static boolean isExpired(String key) {
        return false;
    }

    public static boolean isRestricted(String key) {
        return false;
    }

    public static boolean isBlocked(String key) {
        return false;
    }

    public static boolean isOutdated(String key) {
        return false;
    }

    public static boolean requiresConfirmation(String key) {
        return false;
    }

    public static boolean isConfirmed(String path) {
        return false;
    }

    /** No confirmation code is accepted. */
    public static boolean confirm(String code) {
        return false;
    }

    /** Whether the licence file holds this key. */
    public static boolean matches(String key) {
        // Compared with the trimmed file content, so a key with leading or trailing whitespace
        // never matches.
        return read(UiUtils.getConfigFilePath()).equals(key);
    }

    /** Writes the key to the licence file. */
    public static void store(String key) {
        try {
            // Overwrites the whole file; a write failure is only logged, and the caller is not
            // told.
            Files.write(new File(UiUtils.getConfigFilePath()).toPath(), key.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.logError(e.getMessage());
        }
    }
}
