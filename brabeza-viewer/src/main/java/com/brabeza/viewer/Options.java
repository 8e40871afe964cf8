package com.brabeza.viewer;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Entry;
import com.brabeza.ProjectLoader;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * Timeline options shared by the classic toolbar and the ribbon: orientation, the check box
 * option, date range and the tasks chosen in the selection dialog.
 */
public class Options {
    // flags read by the branches of DateRangePanel and SelectionDialog
    public static boolean altMode;
    public static boolean flag;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static Options instance;
    private final Vector<OrientationListener> orientationListeners = new Vector<OrientationListener>();
    private final Vector<DateRangeListener> dateRangeListeners = new Vector<DateRangeListener>();

    public static Options getInstance() {
        if (instance == null)
            instance = new Options();
        return instance;
    }

    public void register(OrientationListener listener) {
        orientationListeners.add(listener);
    }

    public void addListener(DateRangeListener listener) {
        dateRangeListeners.add(listener);
    }

    /** The timeline settings kept in the project's shadow data, which is saved with its annotations. */
    static TimelineData getTimeline() {
        // Missing project data and timeline are created and stored on demand, so callers never
        // receive null.
        SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
        if (projectData == null) {
            projectData = new SPVProjectData();
            ShadowDataFileManager.getInstance().setProjectData(projectData);
        }
        if (projectData.getTimeline() == null)
            projectData.setTimeline(new TimelineData());
        return projectData.getTimeline();
    }

    /** The orientation kept for the project: the ribbon strip and the orientation tool bar start with it. */
    static Orientation getOrientation() {
        return getTimeline().getOrientation();
    }

    /** Whether the check box option kept for the project is on: the strip and the tool bar start with it. */
    static boolean isGridlines() {
        return getTimeline().getVisible();
    }

    /**
     * The timeline is updated even when notify is false; the flag only decides whether listeners
     * hear of it.
     */
    public void setOrientation(Orientation orientation, boolean notify) {
        getTimeline().setOrientation(orientation);
        if (notify)
            for (OrientationListener l : orientationListeners)
                l.applyOrientation(orientation);
    }

    /**
     * Unlike setOrientation and setDateRange, listeners are always told.
     */
    public void setGridlines(boolean checked) {
        getTimeline().setVisible(checked);
        for (OrientationListener l : orientationListeners)
            l.setChecked(checked);
    }

    public void setDateRange(Date start, Date end, boolean notify) {
        getTimeline().setStartDate(start);
        getTimeline().setEndDate(end);
        if (notify)
            for (DateRangeListener l : dateRangeListeners)
                l.setDates(start, end);
    }

    /** The tasks kept as shown for the current project: the selection dialog starts with them. */
    public Vector<Entry> getSelection() {
        return getSelection(SPVFrame.getProject());
    }

    /**
     * project must not be null when ids are stored, because each id is looked up in it.
     */
    static Vector<Entry> getSelection(ProjectLoader project) {
        Vector<Entry> selection = new Vector<Entry>();
        Integer[] ids = getTimeline().getShownTaskIds();
        // No stored ids gives an empty vector, not null.
        if (ids != null)
            for (Integer id : ids) {
                Entry entry = project.findTaskById(id);
                // the side file outlives edits of the project: a task kept by id may be gone
                if (entry != null)
                    selection.add(entry);
            }
        return selection;
    }

    public void setSelectedEntries(Vector<Entry> entries, boolean notify) {
        getTimeline().setShownTasks(entries);
    }
}
