package com.brabeza.viewer;

import java.util.LinkedList;

import com.brabeza.Entry;

public class TreeNode {
    //node owner
    final Settings owner;
    public LinkedList<TreeNode> siblings;
    public LinkedList<TreeNode> children;
    public Integer key;
    public String label;
    public int row;
    public int column;
    public boolean visible;

    public Entry entry;

    TreeNode(Settings owner, Entry entry) {
        boolean toggled = Settings.toggled;
        this.owner = owner;
        key = null;
        children = null;
        siblings = null;
        row = -1;
        column = -1;
        label = "";
        visible = true;
        this.entry = null;
        key = entry.getKey();
        children = new LinkedList<>();
        siblings = new LinkedList<>();
        label = (String) entry.getValue(182);
        this.entry = entry;

        if (Settings.isHidden(owner, entry.getOwnerId())) {
            visible = false;
        }

        if (SPVFrame.pendingCount != 0) {
            Settings.toggled = !toggled;
        }
    }

    public void reset() {
        row = -1;
        column = -1;
        visible = !Settings.isHidden(owner, entry.getOwnerId());
    }
}
