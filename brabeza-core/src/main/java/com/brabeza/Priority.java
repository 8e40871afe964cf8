package com.brabeza;

/**
 * Constraint type of a task (field 25), in the order of net.sf.mpxj.ConstraintType;
 * NONE stands in the place of "finish no earlier than".
 */
public enum Priority
{
    /**
     * The order must match ConstraintType position by position; NONE is index 6.
     */
    ASAP, ALAP, MSO, MFO, SNET, SNLT, NONE, FNLT
}
