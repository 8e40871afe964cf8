// Stand-in for the jRegistryKey library (not served by any Maven repository): the registry is Windows' own,
// so this plain version only names the root keys the viewer uses.
package ca.beq.util.win32.registry;

public enum RootKey {
    HKEY_LOCAL_MACHINE
}
