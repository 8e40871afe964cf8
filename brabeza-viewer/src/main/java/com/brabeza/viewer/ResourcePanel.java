package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Entry;
import com.brabeza.TaskView;

/**
 * The search results view (kind 7): hosts the result page (ResultPane) of the hits it is given.
 */
public class ResourcePanel implements ViewPanel {
    private ResultPane resultPane = null;
    private JScrollPane scrollPane = null;
    private Vector rows = null;

    /**
     * Must run before display or getComponent.
     */
    public void initialize() {
        scrollPane = new JScrollPane();
    }

    /** Shows the hits, page and grouping of the state: hits of another search get a page of their own. */
    public void display(SearchResultsState state) {
        // A new pane is built when none exists or the hits are a different Vector instance,
        // compared by identity rather than contents. Otherwise the pane is refreshed in place and
        // keeps its title and date format.
        if (resultPane == null || rows != state.getRows()) {
            resultPane = new ResultPane(state);
            scrollPane.setViewportView(resultPane);
        } else {
            resultPane.refresh(state);
        }
        rows = state.getRows();
        // Scrolls back to the top on every display.
        resultPane.setCaretPosition(0);
    }

    @Override
    public int getKind() {
        return 7;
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
    }
}
