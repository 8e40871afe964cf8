// Stand-in for the jRegistryKey library (not served by any Maven repository): the registry is Windows' own,
// so this plain version reports that no key exists and returns empty values.
package ca.beq.util.win32.registry;

public class RegistryKey {
    public RegistryKey(RootKey root, String path) {
    }

    // The real library loads its native DLL here; the stand-in has nothing to load.
    public static void initialize(String libraryPath) {
    }

    public boolean exists() {
        // Always false, unlike the library, which checks the registry.
        return false;
    }

    public RegistryValue getValue(String name) {
        return new RegistryValue("");
    }
}
