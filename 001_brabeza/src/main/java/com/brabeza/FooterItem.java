package com.brabeza;

/**
 * Creates a placeholder criterion: any ID, matches every task.
 */
public class FooterItem {

    public static FilterCriteria create() {
        return new FilterCriteria(0, Operator.IS_ANY_VALUE, null, null, true);
    }
}
