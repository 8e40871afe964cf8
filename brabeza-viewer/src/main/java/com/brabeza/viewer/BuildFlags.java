package com.brabeza.viewer;

import java.util.Vector;

/**
 * Base of all settings: a string value kept
 * under a key in the SettingsLoader store, written back on every change.
 * The static flags are build switches, all false.
 */
public class BuildFlags {
    public static boolean flag;
    public static boolean state;
    public static boolean active;
    public static boolean stopEarly;

    private final String key;
    private final String defaultValue;
    private final Vector<SettingListener> listeners = new Vector<SettingListener>();

    public BuildFlags(Section section, String key, String defaultValue) {
        // The store key is the section name, a dot and the key, so equal keys in different
        // sections stay apart.
        this.key = section.getName() + "." + key;
        this.defaultValue = defaultValue;
    }

    public String readValue() {
        String value = SettingsLoader.storedValue(key);
        // An empty stored string counts as unset, so the setting reads back as the default.
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    public void writeValue(String value) {
        // The old value is read before storing, so listeners get the previous value, even when
        // that is the default. Listeners are called even when the value is unchanged.
        String oldValue = readValue();
        SettingsLoader.store(key, value);
        for (SettingListener listener : listeners) {
            listener.settingChanged(this, oldValue, value);
        }
    }

    public String getStringValue() {
        return readValue();
    }

    public void setStringValue(String value) {
        writeValue(value);
    }

    public void addListener(SettingListener listener) {
        listeners.add(listener);
    }
}
