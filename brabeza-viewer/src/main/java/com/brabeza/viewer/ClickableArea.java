/*
 * Pairs a FieldVisual owner with a settable bounds rectangle and a growable list of child visuals.
 * Equality and hash code use only the owner, so two areas with the same owner are equal even when
 * their bounds or children differ.
 */
package com.brabeza.viewer;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ClickableArea
{
    private FieldVisual owner;
    private Rectangle bounds;
    private ArrayList<FieldVisual> children;

    public ClickableArea(FieldVisual owner)
    {
        this.children = new ArrayList<FieldVisual>();
        this.owner = owner;
    }

    public void addChild(FieldVisual child)
    {
        children.add(child);
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public void setBounds(Rectangle bounds)
    {
        this.bounds = bounds;
    }

    /**
     * Returns the backing list itself, so changes made by callers change this area's children.
     */
    public ArrayList<FieldVisual> getChildren()
    {
        return children;
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClickableArea that = (ClickableArea) o;

        if (owner != null ? !owner.equals(that.owner) : that.owner != null) return false;

        return true;
    }

    public int hashCode()
    {
        return (owner != null ? owner.hashCode() : 0);
    }
}
