package com.brabeza.viewer;

/** Looks up a message text; state is a build switch (0). */
public class TextLookup {
    public static int state = 0;

    /**
     * The key goes straight to Messages.getMessage, so lookups behave exactly as there.
     */
    public static String lookup(String key) {
        return Messages.getMessage(key);
    }
}
