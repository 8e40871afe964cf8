/*
 * A callback run on a ProjectLoader that may throw any exception or OutOfMemoryError.
 */
package com.brabeza.viewer;

import com.brabeza.ProjectLoader;

public interface ThrowingHandler {
	void accept(ProjectLoader context) throws OutOfMemoryError, Exception;
}
