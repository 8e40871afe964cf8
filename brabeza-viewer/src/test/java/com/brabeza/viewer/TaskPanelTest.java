/*
 * Tests the predecessor and critical tables of the task panel, the charge checks and the
 * annotation store, all fed by a small MPXJ project. build() turns three tasks into registry
 * entries and links the predecessors of the last one ("Build"), which the table models and
 * ChargeBuilder then read. The annotation tests use the ShadowDataFileManager singleton in a fixed
 * order: accept binds it to a loader's path, edits change its data, save writes it, and a second
 * accept reads it back. The static designId is written by build() and read by the table test.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Task;

import org.junit.Test;

import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;
import com.brabeza.Entry;
import com.brabeza.ProjectLoader;
import com.brabeza.TaskRegistry;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * The task information panel and the annotations. PredecessorAction, ChargeModePanel, AvatarPickerDialog,
 * ResultTableModel and SPVFrame (so SuccessorTableModel.loadEntries) fail or hang on load with the hidden
 * strings, so the tables are filled through their models, and annotations through AnnotationsUtils and
 * ShadowDataFileManager, as EntryAction and SPVFrame's update steps call them.
 */
public class TaskPanelTest {

    /**
     * Unique id of "Design", set on each build() call; the first test compares table column 3
     * against it, so build() must run before that check.
     */
    private static Integer designId;

    /**
     * The critical flag decides whether CriticalTableModel lists this task as a predecessor.
     */
    private static Task task(ProjectFile file, String name, boolean critical) {
        Task task = file.addTask();
        task.setName(name);
        task.setCritical(critical);
        return task;
    }

    /** The rows of "Build" (after "Design" FS, critical, and "Buy" SS, not critical), linked as the loader links them. */
    private static Entry build() throws Exception {
        ProjectFile file = new ProjectFile();
        Task design = task(file, "Design", true);
        designId = design.getUniqueID();
        Task buy = task(file, "Buy", false);
        Task build = task(file, "Build", false);
        build.addPredecessor(design, RelationType.FINISH_START, null);
        build.addPredecessor(buy, RelationType.START_START, null);
        ProjectLoader loader = new ProjectLoader();
        TaskRegistry registry = new TaskRegistry(loader);
        // The registry is written into the loader's private taskRegistry field, so the loader
        // given to each Entry and to buildPredecessors holds the same registry the entries are
        // added to below.
        Field field = ProjectLoader.class.getDeclaredField("taskRegistry");
        field.setAccessible(true);
        field.set(loader, registry);
        Entry result = null;
        // Tasks come back in the order they were added, so result ends as "Build"; all three
        // entries are registered before buildPredecessors runs.
        for (Task task : file.getAllTasks()) {
            Entry entry = new Entry(task, 0, loader);
            registry.add(entry);
            result = entry;
        }
        result.buildPredecessors(loader);
        return result;
    }

    @Test
    public void predecessorTablesListTheLinksAndOnlyCriticalOnesInTheCriticalTable() throws Exception {
        Entry build = build();
        PredecessorTableModel predecessors = new PredecessorTableModel(null);
        predecessors.loadEntries(build);
        // Rows follow the order addPredecessor was called: Design (FS) in row 0, Buy (SS) in row
        // 1.
        assertEquals(2, predecessors.getRowCount());
        assertEquals("Design", predecessors.getValueAt(0, 1));
        assertEquals("FS", predecessors.getValueAt(0, 2));
        assertEquals("SS", predecessors.getValueAt(1, 2));
        // column 3 holds the unique id a click selects the task by
        assertEquals(designId, predecessors.getValueAt(0, 3));

        CriticalTableModel critical = new CriticalTableModel(null);
        critical.loadEntries(build);
        // Of the two predecessors only Design is critical, so one row remains.
        assertEquals(1, critical.getRowCount());
        assertEquals("Design", critical.getValueAt(0, 1));

        // A null entry empties the table instead of failing.
        critical.loadEntries(null);
        assertEquals(0, critical.getRowCount());
    }

    /** A complete charge passes; a rejected one stops at its message (Messages throws on load). */
    @Test
    public void completeChargePassesItsChecks() throws Exception {
        Entry task = build();
        ChargeBuilder builder = new ChargeBuilder();
        builder.setEntry(task);
        // Start at 1,000,000,000,000 ms comes before until at 2,000,000,000,000 ms; an empty
        // message list from validate means every check passed.
        builder.setStartDate(new Date(1000000000000L));
        builder.setUntilDate(new Date(2000000000000L));
        builder.setCount(1);
        builder.setDuration(new DurationValue(2, DurationUnit.DAYS, new ProjectLoader()));
        assertTrue(builder.validate(task).isEmpty());
    }

    @Test
    public void annotationIsAddedEditedSavedReadBackAndRemoved() throws Exception {
        File project = File.createTempFile("panel", ".mpp");
        project.deleteOnExit();
        final String path = project.getPath();
        ProjectLoader loader = new ProjectLoader() {
            @Override
            public String getFilePath() {
                return path;
            }
        };
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        manager.accept(loader);
        assertNull(AnnotationsUtils.getFirstAnnotation(7));

        // An id of 0 adds a new annotation for task 7.
        AnnotationsUtils.addAnnotation("flag", "check", 7, 0);
        long id = AnnotationsUtils.getFirstAnnotation(7).getId();
        // editing the found annotation changes it in place, it is not added again
        AnnotationsUtils.addAnnotation("star", "checked", 7, id);
        manager.save();
        // Cutting the path after its last dot, as in "panel123.mpp" to "panel123.", names the side
        // file, which is deleted on exit along with the project file.
        new File(path.substring(0, path.lastIndexOf('.') + 1)).deleteOnExit();

        // Accepting the same loader again reloads from disk, so the checks below run on the data
        // that save wrote.
        manager.accept(loader);
        assertEquals(1, AnnotationsUtils.getAnnotations(7).size());
        Annotation read = AnnotationsUtils.getFirstAnnotation(7);
        assertEquals(id, read.getId());
        assertEquals("star", read.getText());
        assertEquals("checked", read.getNote());

        // Removing, saving and reloading must leave task 7 with no annotations.
        AnnotationsUtils.removeAnnotation(7, id);
        manager.save();
        manager.accept(loader);
        assertEquals(0, AnnotationsUtils.getAnnotations(7).size());
    }

    @Test(expected = ShadowDataFileException.class)
    public void savingWithoutASideFileNameFails() throws Exception {
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        // "noextension" has no dot to cut a side-file name from, so save throws
        // ShadowDataFileException.
        manager.accept(new ProjectLoader() {
            @Override
            public String getFilePath() {
                return "noextension";
            }
        });
        manager.save();
    }
}
