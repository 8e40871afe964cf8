package com.brabeza.mfa;

/**
 * Told of each file the Mac desktop asks the program to open.
 */
public interface MacFileOpenListener {
    /**
     * Called once per file, with its absolute path.
     */
    void macFileHasOpened(String path);
}
