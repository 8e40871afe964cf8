package com.brabeza.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;

import org.junit.Test;

import com.brabeza.Entry;
import com.brabeza.Kind;
import com.brabeza.Level2;
import com.brabeza.Priority;
import com.brabeza.ProjectLoader;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * Options and formatting. OptionsDialog, DateFormats, Settings2 and the listeners hang on their hidden strings,
 * Quantity and RangeVerifier throw; so each job is tested from the first class that loads: Options (what the
 * timeline tool bars and the ribbon strip set) and the enum columns (constraint, status, type).
 */
public class OptionsFormatTest {

    private static Entry row(Task task) {
        return new Entry(task, 0, new ProjectLoader());
    }

    // what the tool bar, the ribbon strip, the date header and the task dialog set is saved with the project's side file
    @Test
    public void timelineOptionsAreSavedWithTheShadowDataAndReadBack() throws Exception {
        File project = File.createTempFile("options", ".mpp");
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

        Task task = new ProjectFile().addTask();
        task.setUniqueID(Integer.valueOf(12));
        Vector<Entry> shown = new Vector<Entry>();
        shown.add(row(task));
        Date start = new Date(1000L * 86400 * 10000), end = new Date(1000L * 86400 * 10030);
        Options options = Options.getInstance();
        options.setOrientation(Orientation.PORTRAIT, false);
        options.setGridlines(false);
        options.setDateRange(start, end, false);
        options.setSelectedEntries(shown, false);
        manager.save();
        new File(path.substring(0, path.lastIndexOf('.') + 1)).deleteOnExit();

        manager.accept(loader);
        TimelineData read = manager.getProjectData().getTimeline();
        assertSame(Orientation.PORTRAIT, read.getOrientation());
        assertFalse(read.getVisible());
        assertEquals(start, read.getStartDate());
        assertEquals(end, read.getEndDate());
        assertArrayEquals(new Integer[] {Integer.valueOf(12)}, read.getShownTaskIds());
    }

    // the constraint column: each MPXJ constraint becomes the Priority of its initials (FNET shown as NONE)
    @Test
    public void enumColumnsMapConstraintStatusAndType() {
        for (ConstraintType type : ConstraintType.values()) {
            Task task = new ProjectFile().addTask();
            task.setConstraintType(type);
            StringBuilder initials = new StringBuilder();
            for (String word : type.name().split("_")) {
                initials.append(word.charAt(0));
            }
            String expected = type == ConstraintType.FINISH_NO_EARLIER_THAN ? "NONE" : initials.toString();
            assertEquals(expected, ((Priority) row(task).getField(25)).name());
        }

        Task task = new ProjectFile().addTask();
        assertSame(Kind.NotStarted, row(task).getField(180));
        task.setPercentageComplete(Integer.valueOf(50));
        assertSame(Kind.InProgress, row(task).getField(180));
        task.setPercentageComplete(Integer.valueOf(100));
        assertSame(Kind.Complete, row(task).getField(180));
        assertSame(Level2.TASK, row(task).getField(226));
        task.setMilestone(true);
        assertSame(Level2.MILESTONE, row(task).getField(226));
    }
}
