/*
 * Builds one criterion, new on each call: a DOES_NOT_EQUAL test of field 23 against an MPXJ
 * Duration of zero hours, with matchAll true.
 */
package com.brabeza;

import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

/**
 * Creates zero-duration tasks criteria
 */
public class ZeroDurationCriteria {

    public static FilterCriteria createZeroDurationCriteria() {
        return new FilterCriteria(23,
                Operator.DOES_NOT_EQUAL,
                Duration.getInstance(0, TimeUnit.HOURS),
                null, true);
    }
}
