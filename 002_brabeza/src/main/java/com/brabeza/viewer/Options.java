package com.brabeza.viewer;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Entry;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * Timeline options shared by the classic toolbar and the ribbon: orientation, the check box
 * option, date range and the tasks chosen in the selection dialog.
 */
public class Options {
    // obfuscator flags; they stay false
    public static boolean syncRibbon;
    public static boolean altMode;
    public static boolean flag;

    private static Options instance;
    private final Vector<OrientationListener> orientationListeners = new Vector<OrientationListener>();
    private final Vector<DateRangeListener> dateRangeListeners = new Vector<DateRangeListener>();
    private Vector<Entry> selection = new Vector<Entry>();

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
        SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
        if (projectData == null) {
            projectData = new SPVProjectData();
            ShadowDataFileManager.getInstance().setProjectData(projectData);
        }
        if (projectData.getTimeline() == null)
            projectData.setTimeline(new TimelineData());
        return projectData.getTimeline();
    }

    public void setOrientation(Orientation orientation, boolean notify) {
        getTimeline().setOrientation(orientation);
        if (notify)
            for (OrientationListener l : orientationListeners)
                l.applyOrientation(orientation);
    }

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

    public Vector<Entry> getSelection() {
        return selection;
    }

    public void setSelectedEntries(Vector<Entry> entries, boolean notify) {
        selection = entries;
        getTimeline().setShownTasks(entries);
    }
}
