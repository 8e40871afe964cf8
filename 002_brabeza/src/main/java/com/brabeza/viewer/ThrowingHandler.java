package com.brabeza.viewer;

import com.brabeza.DocumentContext;

public interface ThrowingHandler {
	void accept(DocumentContext context) throws OutOfMemoryError, Exception;
}
