package com.brabeza.viewer;

import com.brabeza.ProjectLoader;

public interface NodeHandler {
    void handle(ProjectLoader node);
}
