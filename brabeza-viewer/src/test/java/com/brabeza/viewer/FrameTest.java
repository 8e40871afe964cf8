/*
 * Tests how the frame opens files and keeps its view history. A hand-built shell link is read by
 * ShortcutResolver and its target is checked by LenientPathValidator. The two Open-dialog filters
 * are compared on folders and extensions, and StateManager's back/forward history is driven
 * directly. StateManager is static, so it is reset before each test, and every file is written
 * into a temporary folder.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The classic frame. SPVFrame itself throws on load (UiUtils, Messages), so each part is tested
 * from the first class on its path that loads: the .lnk reader and the path validator of
 * SPVFrame.resolveFilePath, the Open dialog filters of FileChooserTask, the view history behind
 * switchView/back/forward.
 */
public class FrameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearHistory() {
        // Updating is turned off first because, while it is on, add ignores new states (see the
        // last test).
        StateManager.setUpdating(false);
        StateManager.clear();
    }

    // A shell link whose LinkInfo names C:\Plans\ + site.mpp, after an item id list of 4 bytes.
    private File link(int flags, int attributes) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(160).order(ByteOrder.LITTLE_ENDIAN);
        // Shell link fields are little-endian: header size 0x4C at offset 0, link flags at 0x14,
        // file attributes at 0x18, and the ID list's 2-byte size at 0x4C.
        b.putInt(0, 0x4C).putInt(0x14, flags).putInt(0x18, attributes).putShort(0x4C, (short) 4);
        // LinkInfo begins after the header, the 2-byte size and the 4-byte ID list: 0x4C + 2 + 4.
        int info = 0x4C + 6;
        // LocalBasePathOffset (at 16) points to 0x1C, and CommonPathSuffixOffset (at 24) points 10
        // bytes later, which is the 9 characters of "C:\Plans\" plus the terminator.
        b.putInt(info + 16, 0x1C).putInt(info + 24, 0x1C + 10);
        b.position(info + 0x1C);
        // Both strings end in a null byte; the resolver joins the base and the suffix into the
        // target path.
        b.put("C:\\Plans\\\0site.mpp\0".getBytes(StandardCharsets.US_ASCII));
        File file = tmp.newFile("plan.lnk");
        Files.write(file.toPath(), b.array());
        return file;
    }

    @Test
    public void shortcutGivesItsTargetWhichTheValidatorAccepts() throws IOException {
        // Flags 0x03 mark an ID list plus LinkInfo; attribute 0x20 is an ordinary file.
        File lnk = link(0x03, 0x20);
        ShortcutResolver resolver = new ShortcutResolver();
        resolver.load(lnk.getPath());
        assertTrue(resolver.isValid());
        assertFalse(resolver.isDirectory());
        assertEquals("C:\\Plans\\site.mpp", resolver.getTargetPath());
        PathValidator validator = new LenientPathValidator();
        assertTrue(validator.isValid(resolver.getTargetPath()));
        // The .lnk name itself is rejected, so a shortcut must be resolved before its target is
        // validated.
        assertFalse(validator.isValid(lnk.getName()));
    }

    @Test
    public void shortcutToAFolderIsMarkedAsDirectory() throws IOException {
        ShortcutResolver resolver = new ShortcutResolver();
        // Attribute 0x10 marks a directory, and isDirectory reports it.
        resolver.load(link(0x03, 0x10).getPath());
        assertTrue(resolver.isValid());
        assertTrue(resolver.isDirectory());
    }

    @Test
    public void linkWithoutLinkInfoOrOtherFileIsNotValid() throws IOException {
        ShortcutResolver resolver = new ShortcutResolver();
        // Flag 0x01 alone means there is no LinkInfo, so there is no target path.
        resolver.load(link(0x01, 0x20).getPath());
        assertFalse(resolver.isValid());
        File text = tmp.newFile("notes.lnk");
        Files.write(text.toPath(), "not a shortcut at all".getBytes(StandardCharsets.US_ASCII));
        resolver.load(text.getPath());
        assertFalse(resolver.isValid());
    }

    @Test
    public void openDialogShowsFoldersAndTheEditionsProjectFiles() throws IOException {
        // A folder named plans.txt still passes, because directories are accepted before any name
        // check.
        File folder = tmp.newFolder("plans.txt");
        File xer = tmp.newFile("plan.XER");
        ViewerFileFilter filter = new ViewerFileFilter();
        assertTrue(filter.accept(folder));
        // The upper-case .XER passes, so the lenient check does not depend on case.
        assertTrue(filter.accept(xer));
        assertFalse(filter.accept(tmp.newFile("plan.txt")));
        // the standalone edition (StrictPathValidator) takes MS Project files only
        StandaloneFileFilter standalone = new StandaloneFileFilter();
        assertTrue(standalone.accept(tmp.newFile("Plan.MPP")));
        assertFalse(standalone.accept(xer));
        assertTrue(standalone.accept(folder));
    }

    @Test
    public void historyGoesBackAndForwardAndANewViewDropsTheForwardOnes() {
        ViewState a = new ViewState(null, null, "a"), b = new ViewState(null, null, "b");
        ViewState c = new ViewState(null, null, "c"), d = new ViewState(null, null, "d");
        assertNull(StateManager.current());
        StateManager.add(a);
        StateManager.add(b);
        StateManager.add(c);
        // After a, b and c the current state is c, so the first back returns b.
        assertSame(b, StateManager.back());
        assertSame(a, StateManager.back());
        assertFalse(StateManager.canGoBack());
        assertSame(b, StateManager.forward());
        // Adding d while b is current drops c, so d has nothing ahead of it and back returns b.
        StateManager.add(d);
        assertSame(d, StateManager.current());
        assertFalse(StateManager.canGoForward());
        assertSame(b, StateManager.back());
    }

    @Test
    public void reappliedOrUpdatingStatesAreNotKept() {
        ViewState a = new ViewState(null, null, "a"), b = new ViewState(null, null, "b");
        StateManager.add(a);
        StateManager.add(b);
        // applyState of a history entry hands the same state back to refreshState
        StateManager.add(StateManager.back());
        assertTrue(StateManager.canGoForward());
        StateManager.setUpdating(true);
        // While updating, c is ignored, so forward still reaches b.
        StateManager.add(new ViewState(null, null, "c"));
        StateManager.setUpdating(false);
        assertSame(b, StateManager.forward());
    }
}
