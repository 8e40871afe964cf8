package com.brabeza.viewer;

import com.brabeza.ProjectLoader;

/**
 * Update step run after each load: tells the project data's listeners that the data was replaced.
 */
public class DataModel implements ThrowingHandler {
    @Override
    public void accept(ProjectLoader context) {
        AppModel.getInstance().reset();
    }
}
