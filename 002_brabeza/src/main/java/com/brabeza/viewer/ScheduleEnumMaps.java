package com.brabeza.viewer;

class ScheduleEnumMaps {

    static final int[] schedulingModeOrdinals = new int[com.brabeza.Kind.values().length];

    static {

        try {
            schedulingModeOrdinals[com.brabeza.Kind.MANUALLY_SCHEDULED.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            schedulingModeOrdinals[com.brabeza.Kind.AUTO_SCHEDULED.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

    }

    // Task Type -> {FixedWork, FixedDuration, FixedUnit }
    static final int[] taskTypeOrdinals = new int[com.brabeza.Level2.values().length];

    static {

        try {
            taskTypeOrdinals[com.brabeza.Level2.FIXED_UNITS.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            taskTypeOrdinals[com.brabeza.Level2.FIXED_WORK.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            taskTypeOrdinals[com.brabeza.Level2.FIXED_DURATION.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

    }

    // Constraint Type -> {AsLateAsPossible,AsSoonAsPossible,FinishNoEarlierThan,FinishNoLaterThan,MustFinish,MustStart,StartNoEarlierThan,StartNoLaterThan}
    static final int[] constraintTypeOrdinals = new int[com.brabeza.Priority.values().length];

    static {
        try {
            constraintTypeOrdinals[com.brabeza.Priority.AS_LATE_AS_POSSIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[com.brabeza.Priority.AS_SOON_AS_POSSIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[com.brabeza.Priority.FINISH_NO_EARLIER_THAN.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[com.brabeza.Priority.FINISH_NO_LATER_THAN.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[com.brabeza.Priority.MUST_FINISH_ON.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[com.brabeza.Priority.MUST_START_ON.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[com.brabeza.Priority.START_NO_EARLIER_THAN.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

        try {
            constraintTypeOrdinals[com.brabeza.Priority.START_NO_LATER_THAN.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError) {
            //ignore
        }

    }
}
