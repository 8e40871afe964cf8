package com.brabeza;

/**
 * Creates the criterion that leaves out the project summary task (outline level 0).
 */
public class ProjectCriteria {

    public static FilterCriteria createProjectCriteria() {
        // OUTLINE_LEVEL is field 8; only levels above 0 pass.
        return new FilterCriteria(8, Operator.IS_GREATER_THAN, Integer.valueOf(0), null, true);
    }
}
