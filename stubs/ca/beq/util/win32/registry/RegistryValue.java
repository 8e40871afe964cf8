// Stand-in for the jRegistryKey library (not served by any Maven repository): a registry value as the
// stand-in RegistryKey returns it, always empty.
package ca.beq.util.win32.registry;

public class RegistryValue {
    private final String value;

    public RegistryValue(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }
}
