package com.brabeza;

/**
 * An imported assignment of a resource to a task.
 */
public class AssignmentData {

    private final TaskData taskRef;
    private final ResourceData resourceRef;

    /**
     * Both references are stored as given; neither is checked for null.
     */
    public AssignmentData(TaskData taskRef, ResourceData resourceRef) {
        this.taskRef = taskRef;
        this.resourceRef = resourceRef;
    }

    public TaskData getTaskRef() {
        return taskRef;
    }

    public ResourceData getResourceRef() {
        return resourceRef;
    }
}
