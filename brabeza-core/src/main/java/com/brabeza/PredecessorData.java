package com.brabeza;

/**
 * One predecessor link: task ID and MPXJ RelationType value.
 */
public class PredecessorData {

    private final int taskId;
    /**
     * Stored as the int value of an MPXJ RelationType, not as the enum.
     */
    private final int relationType;

    public PredecessorData(int taskId, int relationType) {
        this.taskId = taskId;
        this.relationType = relationType;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getRelationType() {
        return relationType;
    }
}
