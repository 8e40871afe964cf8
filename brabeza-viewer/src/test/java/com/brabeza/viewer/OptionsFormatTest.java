package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;

import org.junit.Test;

import com.brabeza.Entry;
import com.brabeza.ProjectLoader;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * Options and formatting. OptionsDialog, DateFormats, UserOptions and the listeners hang on their hidden strings,
 * Quantity and RangeVerifier throw, and so do the ribbon strip and the orientation tool bar (Messages); so what
 * they set and start with is tested through Options, the first class that loads.
 */
public class OptionsFormatTest {

    private static Entry row(Task task) {
        return new Entry(task, 0, new ProjectLoader());
    }

    // what the tool bar, the ribbon strip and the task dialog set is saved with the project's side file, and the
    // strip, the tool bar and the dialog start with it when the project is read again
    @Test
    public void timelineOptionsAreReadBackAfterTheSideFileIsReadAgain() throws Exception {
        // A real file path is needed because the side file is named after it.
        File project = File.createTempFile("options", ".mpp");
        project.deleteOnExit();
        final String path = project.getPath();
        Task task = new ProjectFile().addTask();
        // The selection is kept by unique id 12 and resolved back through findTaskById.
        task.setUniqueID(Integer.valueOf(12));
        final Entry kept = row(task);
        ProjectLoader loader = new ProjectLoader() {
            @Override
            public String getFilePath() {
                return path;
            }

            @Override
            public Entry findTaskById(Integer uniqueID) {
                return uniqueID.intValue() == 12 ? kept : null;
            }
        };
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        manager.accept(loader);

        Vector<Entry> shown = new Vector<Entry>();
        shown.add(kept);
        Options options = Options.getInstance();
        options.setOrientation(Orientation.PORTRAIT, false);
        options.setGridlines(false);
        options.setSelectedEntries(shown, false);
        manager.save();
        // Marks for deletion the side file next to the project: the path up to and including its
        // last dot, so options123.mpp gives options123.
        new File(path.substring(0, path.lastIndexOf('.') + 1)).deleteOnExit();

        // With no project data, Options falls back to landscape until the side file is read again.
        manager.setProjectData(null);
        assertSame(Orientation.LANDSCAPE, Options.getOrientation());
        manager.accept(loader);
        assertSame(Orientation.PORTRAIT, Options.getOrientation());
        assertFalse(Options.isGridlines());
        // The selection comes back as the same entry, found by its id 12.
        assertEquals(shown, Options.getSelection(loader));
        // a task kept by id that the project no longer has is left out
        assertTrue(Options.getSelection(new ProjectLoader() {
            @Override
            public Entry findTaskById(Integer uniqueID) {
                return null;
            }
        }).isEmpty());
    }
}
