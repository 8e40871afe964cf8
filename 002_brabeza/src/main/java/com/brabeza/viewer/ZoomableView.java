package com.brabeza.viewer;

/**
 * A view with a time scale that zooms in and out (levels 0..4).
 */
public interface ZoomableView
{
    void zoom(boolean out);

    int getLevel();

    void setLevel(int level);
}
