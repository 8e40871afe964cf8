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
import java.util.List;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.ChangeRecord;
import com.brabeza.Entry;

/**
 * The classic frame's jobs. SPVFrame itself throws on load (UiUtils, Messages), so each job is tested
 * from the first class on its path that loads: the .lnk reader and the path validator of
 * SPVFrame.resolveFilePath, the Open dialog filters of FileChooserTask, the view history behind
 * switchView/back/forward, the first update step of a load and the table header renderer.
 */
public class FrameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearHistory() {
        StateManager.setUpdating(false);
        StateManager.clear();
    }

    // A shell link whose LinkInfo names C:\Plans\ + site.mpp, after an item id list of 4 bytes.
    private File link(int flags, int attributes) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(160).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0, 0x4C).putInt(0x14, flags).putInt(0x18, attributes).putShort(0x4C, (short) 4);
        int info = 0x4C + 6;
        b.putInt(info + 16, 0x1C).putInt(info + 24, 0x1C + 10);
        b.position(info + 0x1C);
        b.put("C:\\Plans\\\0site.mpp\0".getBytes(StandardCharsets.US_ASCII));
        File file = tmp.newFile("plan.lnk");
        Files.write(file.toPath(), b.array());
        return file;
    }

    @Test
    public void shortcutGivesItsTargetWhichTheValidatorAccepts() throws IOException {
        File lnk = link(0x03, 0x20);
        ShortcutResolver resolver = new ShortcutResolver();
        resolver.load(lnk.getPath());
        assertTrue(resolver.isValid());
        assertFalse(resolver.isDirectory());
        assertEquals("C:\\Plans\\site.mpp", resolver.getTargetPath());
        PathValidator validator = new LenientPathValidator();
        assertTrue(validator.isValid(resolver.getTargetPath()));
        assertFalse(validator.isValid(lnk.getName()));
    }

    @Test
    public void shortcutToAFolderIsMarkedAsDirectory() throws IOException {
        ShortcutResolver resolver = new ShortcutResolver();
        resolver.load(link(0x03, 0x10).getPath());
        assertTrue(resolver.isValid());
        assertTrue(resolver.isDirectory());
    }

    @Test
    public void linkWithoutLinkInfoOrOtherFileIsNotValid() throws IOException {
        ShortcutResolver resolver = new ShortcutResolver();
        resolver.load(link(0x01, 0x20).getPath());
        assertFalse(resolver.isValid());
        File text = tmp.newFile("notes.lnk");
        Files.write(text.toPath(), "not a shortcut at all".getBytes(StandardCharsets.US_ASCII));
        resolver.load(text.getPath());
        assertFalse(resolver.isValid());
    }

    @Test
    public void standaloneEditionAcceptsOnlyMsProjectFiles() {
        assertTrue(new StrictPathValidator().isValid("Plan.MPP"));
        assertFalse(new StrictPathValidator().isValid("plan.xer"));
        assertTrue(new LenientPathValidator().isValid("plan.XER"));
        assertFalse(new LenientPathValidator().isValid("plan.txt"));
    }

    @Test
    public void openDialogShowsFoldersAndProjectFilesOnly() throws IOException {
        File folder = tmp.newFolder("plans.txt");
        File xer = tmp.newFile("plan.xer");
        ViewerFileFilter filter = new ViewerFileFilter();
        assertTrue(filter.accept(folder));
        assertTrue(filter.accept(xer));
        assertFalse(filter.accept(tmp.newFile("plan.txt")));
        assertFalse(new StandaloneFileFilter().accept(xer));
        assertTrue(new StandaloneFileFilter().accept(folder));
    }

    @Test
    public void historyGoesBackAndForwardAndANewViewDropsTheForwardOnes() {
        ViewState a = new ViewState(null, null, "a"), b = new ViewState(null, null, "b");
        ViewState c = new ViewState(null, null, "c"), d = new ViewState(null, null, "d");
        assertNull(StateManager.current());
        StateManager.add(a);
        StateManager.add(b);
        StateManager.add(c);
        assertSame(b, StateManager.back());
        assertSame(a, StateManager.back());
        assertFalse(StateManager.canGoBack());
        assertSame(b, StateManager.forward());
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
        StateManager.add(new ViewState(null, null, "c"));
        StateManager.setUpdating(false);
        assertSame(b, StateManager.forward());
    }

    @Test
    public void firstUpdateStepOfALoadResetsTheDataListeners() {
        int[] resets = {0};
        AppModel.getInstance().register(new DataListener() {
            public void onReset() { resets[0]++; }
            public void onRefresh() { }
            public void onSelectionChanged(Entry host, List<Entry> entries) { }
            public void onDataChanged(List<ChangeRecord> changes) { }
        });
        new DataModel().accept(null);
        assertEquals(1, resets[0]);
    }

    @Test
    public void headerRendererKeepsItsHeightAndTheHeaderLook() {
        JTable table = new JTable(1, 1);
        AlignedCellRenderer renderer = new AlignedCellRenderer(null, 20);
        renderer.getTableCellRendererComponent(table, "Name", true, true, -1, 0);
        assertEquals(20, renderer.getPreferredSize().height);
        assertEquals(table.getTableHeader().getBackground(), renderer.getBackground());
    }
}
