/*
 * Lookup tables that turn MPXJ enum constants into small fixed codes, one int array per enum,
 * indexed by the constant's ordinal(). Each array is sized to its enum's constant count, so any
 * ordinal is a valid index, and slots never assigned keep the default 0. The static blocks run
 * once, in textual order, when the class is initialized.
 */
package com.brabeza.viewer;

class ScheduleEnumMaps {

    /**
     * Manually scheduled maps to 1 and auto scheduled to 2; any other constant stays 0.
     */
    static final int[] schedulingModeOrdinals = new int[net.sf.mpxj.TaskMode.values().length];

    static {

        // Each assignment has its own try, so if the enum lacks a constant at run time only that
        // slot stays 0, the other slots are still filled and class initialization still succeeds.
        try {
            schedulingModeOrdinals[net.sf.mpxj.TaskMode.MANUALLY_SCHEDULED.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            schedulingModeOrdinals[net.sf.mpxj.TaskMode.AUTO_SCHEDULED.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

    }

    // Task Type -> {FixedWork, FixedDuration, FixedUnit }
    static final int[] taskTypeOrdinals = new int[net.sf.mpxj.TaskType.values().length];

    static {

        // The codes here are fixed units 1, fixed work 2, fixed duration 3.
        try {
            taskTypeOrdinals[net.sf.mpxj.TaskType.FIXED_UNITS.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            taskTypeOrdinals[net.sf.mpxj.TaskType.FIXED_WORK.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            taskTypeOrdinals[net.sf.mpxj.TaskType.FIXED_DURATION.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

    }

    // Constraint Type -> {AsLateAsPossible,AsSoonAsPossible,FinishNoEarlierThan,FinishNoLaterThan,MustFinish,MustStart,StartNoEarlierThan,StartNoLaterThan}
    static final int[] constraintTypeOrdinals = new int[net.sf.mpxj.ConstraintType.values().length];

    static {
        // Codes run from 1 for AS_LATE_AS_POSSIBLE to 8 for START_NO_LATER_THAN; all are distinct
        // and nonzero, so 0 marks a constant with no mapping.
        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.AS_LATE_AS_POSSIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.AS_SOON_AS_POSSIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.FINISH_NO_EARLIER_THAN.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.FINISH_NO_LATER_THAN.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.MUST_FINISH_ON.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.MUST_START_ON.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.START_NO_EARLIER_THAN.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[net.sf.mpxj.ConstraintType.START_NO_LATER_THAN.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

    }
}
