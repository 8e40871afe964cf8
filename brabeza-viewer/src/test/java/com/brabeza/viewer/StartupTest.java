package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start-up. SPVFrame, JFrameRibbonTest and UiUtils throw on load (hidden strings), UserOptions hangs with
 * SettingsLoader, and ProjectLoader.openFile stops at its hidden separator property, so the steps are
 * tested from the first classes on their paths that load: the licence checks behind UiUtils.checkAccess,
 * the system detection behind DataDirectory and the help launchers, and the Unix launcher itself.
 */
public class StartupTest {
    /**
     * Each test gets its own folder, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storedLicenceKeyIsRefused() throws IOException {
        File licence = tmp.newFile("licence");
        // The key has a leading space and a trailing newline; the check must refuse it as read.
        Files.write(licence.toPath(), " ABCD-1234\n".getBytes(StandardCharsets.UTF_8));
        // UiUtils.checkAccess's steps for a stored key: the file has content, its key is read and checked
        assertTrue(TextFormatter.hasContent(licence.getPath()));
        assertFalse(TextFormatter.isValid(TextFormatter.read(licence.getPath()), 0));
    }

    private static void system(String name, String version, String arch, OsType type, OsType family) {
        System.setProperty("os.name", name);
        System.setProperty("os.version", version);
        System.setProperty("os.arch", arch);
        // A new detector for each check, so each one reads the properties just set.
        assertEquals(name, type, new OsDetector().getOsType());
        assertEquals(name, family, new OsDetector().getOs());
    }

    @Test
    public void systemIsDetectedByNameVersionAndArchitecture() {
        // System properties are shared by the whole JVM, so the real values are kept for the
        // finally block to restore.
        String name = System.getProperty("os.name");
        String version = System.getProperty("os.version");
        String arch = System.getProperty("os.arch");
        try {
            system("Windows XP", "5.1", "x86", OsType.Windows, OsType.Windows);
            system("Windows Vista", "6.0", "x86", OsType.WindowsVista, OsType.Windows);
            system("Windows 7", "6.1", "amd64", OsType.Windows7, OsType.Windows);
            // Versions above 6.1 still give the Windows7 type.
            system("Windows 10", "10.0", "amd64", OsType.Windows7, OsType.Windows);
            system("Mac OS X", "10.15", "x86_64", OsType.Mac, OsType.Mac);
            // Same name as above; only the aarch64 architecture makes it Mac_m1, for both type and
            // family.
            system("Mac OS X", "14.0", "aarch64", OsType.Mac_m1, OsType.Mac_m1);
            system("Linux", "6.1", "amd64", OsType.Linux, OsType.Linux);
            system("SunOS", "5.11", "sparcv9", OsType.Unix, OsType.Unix);
        } finally {
            System.setProperty("os.name", name);
            System.setProperty("os.version", version);
            System.setProperty("os.arch", arch);
        }
    }

    @Test
    public void unixLauncherReportsABrowserThatCannotStart() {
        // The browser path names a file that does not exist; open reports false rather than
        // throwing.
        assertFalse(new UnixVerifier().open("file:///help.html", new File(tmp.getRoot(), "no-browser").getPath()));
    }
}
