package com.brabeza;

/**
 * Creates the base criterion of the criteria presets: any ID, the FilterCriteria.defaultCriteria shape.
 */
public class CriteriaFactory {

    public static FilterCriteria createBaseCriteria() {
        // Field 0 with IS_ANY_VALUE matches every row; each call returns a new object.
        return new FilterCriteria(0, Operator.IS_ANY_VALUE, null, null, true);
    }

}
