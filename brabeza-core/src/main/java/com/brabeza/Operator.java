package com.brabeza;

import net.sf.mpxj.TestOperator;

/**
 * Comparison operator of a filter criterion.
 */
public enum Operator
{
    /**
     * Each constant wraps its MPXJ TestOperator one to one; there is no plain less-than and no
     * does-not-contain.
     */
    IS_ANY_VALUE(TestOperator.IS_ANY_VALUE),
    EQUALS(TestOperator.EQUALS),
    DOES_NOT_EQUAL(TestOperator.DOES_NOT_EQUAL),
    IS_GREATER_THAN(TestOperator.IS_GREATER_THAN),
    IS_GREATER_THAN_OR_EQUAL_TO(TestOperator.IS_GREATER_THAN_OR_EQUAL_TO),
    IS_LESS_THAN_OR_EQUAL_TO(TestOperator.IS_LESS_THAN_OR_EQUAL_TO),
    CONTAINS(TestOperator.CONTAINS);

    private final TestOperator testOperator;

    Operator(TestOperator testOperator)
    {
        this.testOperator = testOperator;
    }

    public TestOperator getTestOperator()
    {
        return testOperator;
    }
}
