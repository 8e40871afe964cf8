/*
 * Measures and places six RibbonGroupPanels taken from the parent RibbonPanel by index. The
 * preferred size sums the groups' full widths and the minimum size their buttons' widths, with the
 * tallest child as height. layoutContainer works out how many groups stay expanded, then swaps
 * each group or its button into the parent and sets them side by side at the full inner height.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the ribbon groups of a RibbonPanel left to right. When the ribbon is too narrow,
 * groups collapse from the right into their group buttons, which show the group in a popup.
 */
class ContentLayout implements LayoutManager {
    /**
     * Indexes 0 to 5 of the ribbon must each hold a RibbonGroupPanel, or the casts fail.
     */
    private static final int GROUPS = 6;

    /**
     * Children are added and removed by layoutContainer itself, so no constraints are kept.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    private Dimension size(Container parent, boolean collapsed) {
        RibbonPanel ribbon = (RibbonPanel) parent;
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int i = 0; i < GROUPS; i++) {
            RibbonGroupPanel group = (RibbonGroupPanel) ribbon.getPanel(i);
            Dimension d = (collapsed ? group.button : group).getPreferredSize();
            width += d.width;
            height = Math.max(height, d.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public void layoutContainer(Container parent) {
        RibbonPanel ribbon = (RibbonPanel) parent;
        Insets insets = parent.getInsets();
        int available = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        // Starts from all groups expanded. Each collapse swaps one group's width for its button's:
        // with 600 wanted, 480 available and a last group of 150 whose button is 40, total becomes
        // 490, so the fifth group collapses too.
        int total = preferredLayoutSize(parent).width - insets.left - insets.right;
        // collapse from the right until the rest fits
        int expanded = GROUPS;
        // At 0 every group is a button, even if the row is still too wide.
        while (expanded > 0 && total > available) {
            expanded--;
            RibbonGroupPanel group = (RibbonGroupPanel) ribbon.getPanel(expanded);
            total += group.button.getPreferredSize().width - group.getPreferredSize().width;
        }
        int x = insets.left;
        for (int i = 0; i < GROUPS; i++) {
            RibbonGroupPanel group = (RibbonGroupPanel) ribbon.getPanel(i);
            Component shown = i < expanded ? group : group.button;
            Component hidden = i < expanded ? group.button : group;
            // Removing the other form first keeps only one of a group and its button as a child.
            if (hidden.getParent() == parent) {
                parent.remove(hidden);
            }
            if (shown.getParent() != parent) {
                // a group is taken back from its popup
                parent.add(shown);
            }
            int width = shown.getPreferredSize().width;
            // Width comes from the preferred size and is never squeezed, so an overflow is clipped
            // at the right edge.
            shown.setBounds(x, insets.top, width, height);
            x += width;
        }
    }
}
