/*
 * Holds the display options for one settings component and turns them into an editor panel.
 * Callers fill in options such as title, prefix, suffix, hint, tooltip, caption, count and mode
 * through the setters, then call createEditor. It picks the panel from the readOnly and compact
 * flags together with the Settings.fallThrough switch. Each panel gets this object and the owning
 * Settings.
 */
package com.brabeza.viewer;

import javax.swing.JComponent;

public class ComponentSettings {
    private String title = null;

    private int index = 0;

    /**
     * Null means no count has been set.
     */
    private Integer count = null;

    private String prefix = null;

    private String suffix = null;

    private String hint = null;

    private String tooltip = null;

    private String caption = null;

    private boolean enabled = false;

    private boolean compact = false;

    private boolean readOnly = false;

    /**
     * Public, and also reachable through getMode and setMode.
     */
    public int mode = 0;

    private Settings owner = null;

    public ComponentSettings(Settings owner) {
        this.owner = owner;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * With Settings.fallThrough false, readOnly wins over compact, and both win over the
     * StatusPanel default, so readOnly and compact both true give a ReadOnlyPanel. With it true,
     * each matching panel is still constructed, but the StatusPanel built last is always the
     * result.
     */
    public JComponent createEditor() {
        boolean fallThrough = Settings.fallThrough;
        BasePanel createdEditor = null;
        if (readOnly) {
            createdEditor = new ReadOnlyPanel(this, owner);
            if (!fallThrough) return createdEditor;
        }
        if (compact) {
            createdEditor = new CompactPanel(this, owner);
            if (!fallThrough) return createdEditor;
        }
        createdEditor = new StatusPanel(this, owner);
        return createdEditor;
    }
}
