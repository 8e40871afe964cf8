package com.brabeza.viewer;

import com.brabeza.ProjectLoader;

public interface ThrowingHandler {
	void accept(ProjectLoader context) throws OutOfMemoryError, Exception;

	// SPVFrame runs its update steps with update
	default void update(ProjectLoader context) throws OutOfMemoryError, Exception {
		accept(context);
	}
}
