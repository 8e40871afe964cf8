/*
 * Callback for a setting's change, given its source and both values.
 */
package com.brabeza.viewer;

public interface SettingListener {
    void settingChanged(BuildFlags source, String oldValue, String newValue);
}
