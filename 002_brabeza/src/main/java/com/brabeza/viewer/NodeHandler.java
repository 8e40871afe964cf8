package com.brabeza.viewer;

import com.brabeza.DocumentContext;

public interface NodeHandler {
    void handle(DocumentContext node);
}
