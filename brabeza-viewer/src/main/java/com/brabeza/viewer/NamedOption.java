package com.brabeza.viewer;

import java.util.HashMap;
import java.util.Map;

/**
 * A named option with three numbers (the last one is its option number); options are
 * found again by name. The static switches are build flags, both false.
 */
public class NamedOption {
    public static boolean altFlag;
    public static boolean legacyMode;

    private static final Map<String, NamedOption> byName = new HashMap<String, NamedOption>();

    private final int[] values;

    public NamedOption(String name, int first, int second, int number) {
        values = new int[] {first, second, number};
        // Registers by name. A later option with the same name replaces the earlier one in the
        // lookup.
        byName.put(name, this);
    }

    public void setValue(int index, int value) {
        // index must be 0, 1 or 2. Setting index 2 changes what getOptionNumber returns.
        values[index] = value;
    }

    public static int getOptionNumber(String name) {
        NamedOption option = byName.get(name);
        // Returns -1 for an unknown name.
        return option == null ? -1 : option.values[2];
    }
}
