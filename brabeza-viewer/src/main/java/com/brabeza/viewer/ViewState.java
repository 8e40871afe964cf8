package com.brabeza.viewer;

/**
 * What the frame shows: a top view with its data and title, and optionally a bottom view with its data.
 */
public class ViewState {
    /**
     * All fields are final, so a state stays as it was built. The history can then hand back the
     * same instance and compare states by identity.
     */
    private final ViewPanel view;
    private final Object data;
    private final ViewPanel bottomView;
    private final Object bottomData;
    private final String title;

    public ViewState(ViewPanel view, Object data, ViewPanel bottomView, Object bottomData, String title) {
        this.view = view;
        this.data = data;
        this.bottomView = bottomView;
        this.bottomData = bottomData;
        this.title = title;
    }

    public ViewState(ViewPanel view, Object data, String title) {
        this(view, data, null, null, title);
    }

    /** A state named by its kind of view; only the task table (kind 0) is named this way. */
    public ViewState(int kind, Object data, String title) {
        // Any kind other than 0 gives a state with no view. activate then skips it.
        this(kind == 0 ? SPVFrame.getFirstTab() : null, data, title);
    }

    public ViewPanel getView() {
        return view;
    }

    public Object getData() {
        return data;
    }

    public ViewPanel getBottomView() {
        return bottomView;
    }

    public Object getBottomData() {
        return bottomData;
    }

    public String getTitle() {
        return title;
    }

    /** The shown view starts to follow the selection. */
    public void activate() {
        // A state without a view has nothing to follow the selection.
        if (view != null) {
            SPVFrame.addSelectionListener(view);
        }
    }

    /**
     * Stops the view following the selection, undoing activate. The remove is not guarded by the
     * null check that activate uses.
     */
    public void deactivate() {
        SPVFrame.selectionListeners.remove(view);
    }
}
