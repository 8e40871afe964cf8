package com.brabeza.viewer;

import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import com.brabeza.Entry;
import com.brabeza.ProjectLoader;
import com.brabeza.TaskView;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * The network view (kind 11): the tasks as nodes linked to their predecessors,
 * in a scrollable panel.
 */
public class Settings implements ViewPanel, ThrowingHandler, ToolBarProvider {
    static boolean toggled = false;
    static boolean fallThrough = false;
    static boolean legacyMode = false;

    /** Summary tasks whose subtasks are hidden. */
    final LinkedList<Entry> collapsedEntries = new LinkedList<>();
    private ProjectLoader project = null;
    private SelectionGrid grid = null;
    private JScrollPane scrollPane = null;
    private JToolBar[] toolBars = null;
    private DateRangePanel dateRange = null;

    public void initialize() {
        // Must run before accept or getToolBars, which both use the grid and the scroll pane.
        grid = new SelectionGrid(this);
        scrollPane = new JScrollPane(grid);
    }

    @Override
    public void accept(ProjectLoader context) {
        project = context;
        // Collapse state belongs to one project; it is cleared before the reload so every node of
        // the new project starts expanded.
        collapsedEntries.clear();
        // Runs before the reload so no highlight points at a node about to be dropped.
        rebuild();
        grid.reload();
        // the tool bars and the date header are made when the view is first shown; each later project sets them
        // from what it keeps
        if (toolBars != null) {
            // showRange needs dateRange, which only exists once getToolBars has run.
            showRange();
            Options.getInstance().setOrientation(Options.getOrientation(), true);
            Options.getInstance().setGridlines(Options.isGridlines());
        }
    }

    /** The date header shows the range kept for the project, else the project's start and finish. */
    private void showRange() {
        TimelineData timeline = Options.getTimeline();
        dateRange.setDates(timeline.getStartDate() != null ? timeline.getStartDate() : project.getStartDate(),
                timeline.getEndDate() != null ? timeline.getEndDate() : project.getFinishDate());
    }

    ProjectLoader getProject() {
        return project;
    }

    /** Whether the summary task with this id hides its subtasks. */
    static boolean isHidden(Settings owner, Integer ownerId) {
        for (Entry entry : owner.collapsedEntries) {
            // Compares the entry id, not the unique id, by equals, so boxed Integers of equal
            // value match.
            if (entry.getId().equals(ownerId)) {
                return true;
            }
        }
        return false;
    }

    /** The nodes are about to be replaced: none stays highlighted. */
    void rebuild() {
        BasePanel.selected = null;
    }

    /** Makes the task the current task of the task table. */
    void applyEntry(Entry entry) {
        // Sets the current task of the active tab's table, not of this view.
        SPVFrame.getActiveTab().getRowModel().setCurrent(entry);
    }

    public void refresh() {
        for (BasePanel node : grid.nodes.values()) {
            // Each node is marked for redrawing before the panel repaints.
            node.dirty = true;
        }
        grid.repaint();
    }

    /** The network panel, also what is printed. */
    public SelectionGrid getNetworkPanel() {
        return grid;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** The view's tool bar (print, orientation, check box option) and date range header, made when first shown. */
    @Override
    public JToolBar[] getToolBars() {
        if (toolBars == null) {
            // Made once; later calls return the same array and date header.
            toolBars = new JToolBar[] {new OrientationToolBar()};
            dateRange = new DateRangePanel();
            dateRange.addMouseListener(dateRange);
            dateRange.addMouseMotionListener(dateRange);
            showRange();
            // As the column header the date range stays above the grid when scrolling up and down.
            scrollPane.setColumnHeaderView(dateRange);
        }
        return toolBars;
    }

    @Override
    public int getKind() {
        return 11;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public TaskView getTaskView() {
        return null;
    }

    @Override
    public void onSelected(Entry entry) {
        // A task without a node (blank or hidden) leaves the highlight as it was.
        BasePanel node = grid.nodes.get(entry);
        if (node != null) {
            node.highlighted = true;
            BasePanel.selected = node;
            grid.repaint();
        }
    }
}
