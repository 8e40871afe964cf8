/*
 * Holds one filter test as public fields (a field id, an operator, up to two operand values, a
 * matchAll flag and a second field id to compare against) and offers static builders for preset
 * filter lists. Each builder returns a new LinkedList of new criteria. Tests built with the
 * six-argument constructor point compareFieldId at another field, while the five-argument form
 * leaves it at 230. equals and hashCode cover all six fields, so two criteria with the same
 * settings behave as the same key in contains checks and hashed collections.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.Objects;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.Duration;

/**
 * Filter Criteria class.
 */
public class FilterCriteria {

    public int fieldId = 0;
    public Operator operator = Operator.IS_ANY_VALUE;
    public Object value = null;
    public Object secondValue = null;
    public boolean matchAll = false;
    /**
     * The five-argument constructor assigns the same 230 again, so both ways of building an
     * instance agree on this default.
     */
    public int compareFieldId = 230;

    /**
     * Constructor.
     *
     * @param field type of filter value.
     * @param operation fields comparison operator
     * @param firstValue first field value
     * @param secondValue second value in case of range filter
     */
    public FilterCriteria(int field, Operator operation, Object firstValue, Object secondValue,
            boolean matchAll) {
        this.fieldId = field;
        this.operator = operation;
        this.value = firstValue;
        this.secondValue = secondValue;
        this.matchAll = matchAll;
        this.compareFieldId = 230;
    }

    /**
     * Calls the five-argument constructor first and only then replaces its 230 default, so the
     * compareFieldId passed here is the one kept.
     */
    public FilterCriteria(int field, Operator operation, Object firstValue, Object secondValue,
            boolean matchAll, int compareFieldId) {
        this(field, operation, firstValue, secondValue, matchAll);
        this.compareFieldId = compareFieldId;
    }

    /**
     * Two criteria are equal only when all six fields match. value and secondValue are compared
     * through Objects.equals, so two nulls count as equal, and operator is compared by reference.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FilterCriteria))
            return false;
        FilterCriteria other = (FilterCriteria) o;
        return this.fieldId == other.fieldId && this.operator == other.operator
                && Objects.equals(this.value, other.value) && Objects.equals(this.secondValue, other.secondValue)
                && this.matchAll == other.matchAll && this.compareFieldId == other.compareFieldId;
    }

    /**
     * Hashes the same six fields that equals compares, so equal criteria always give equal hash
     * codes.
     */
    public int hashCode() {
        return Objects.hash(fieldId, operator, value, secondValue, matchAll, compareFieldId);
    }

    /**
     * Joins fixed labels with the field name from FieldIds, the operator, both values, matchAll
     * and compareFieldId. The labels are read in the order 1, 0, 5, 3, 4, 2, and null values print
     * as "null".
     */
    public String toString() {
        return labels[1] + FieldIds.nameOf(fieldId) + labels[0]
                + operator.toString() + labels[5] + value + labels[3]
                + secondValue + labels[4] + matchAll + labels[2] + compareFieldId;
    }

    /**
     * One shared instance with matchAll true, unlike the false field default. Its fields are
     * public, so a change made through it is seen by every caller that reads it.
     */
    public static FilterCriteria defaultCriteria = new FilterCriteria(0, Operator.IS_ANY_VALUE,
            null, null, true);

    public static LinkedList<FilterCriteria> createCompleteFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // A single EQUALS test of field 5 against the Double 100.0. createIncompleteFilters below
        // builds the same test with DOES_NOT_EQUAL.
        filters.add(
                new FilterCriteria(5, Operator.EQUALS, Double.valueOf(100.0), null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createIncompleteFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(new FilterCriteria(5, Operator.DOES_NOT_EQUAL,
                Double.valueOf(100.0),
                null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createUnstartedFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(
                new FilterCriteria(17, Operator.EQUALS, null, null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createCostOverbudgetFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // The six-argument form sets compareFieldId to 19, so field 27 is compared with that field
        // rather than with a constant. The second entry adds a DOES_NOT_EQUAL test of field 27
        // against 0.0.
        filters.add(new FilterCriteria(27, Operator.IS_GREATER_THAN, null, null, true,
                19));
        filters.add(new FilterCriteria(27, Operator.DOES_NOT_EQUAL,
                Double.valueOf(0.0), null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createWorkOverbudgetFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // Follows the same pattern as the cost list: field 18 is compared with field 23, then a
        // DOES_NOT_EQUAL test checks field 23 against a zero-hour Duration built by durationOf.
        filters.add(
                new FilterCriteria(18, Operator.IS_GREATER_THAN, null, null, true,
                        23));
        filters.add(new FilterCriteria(23, Operator.DOES_NOT_EQUAL,
                durationOf(0, DurationUnit.HOURS),
                null, true));
        return filters;
    }

    /**
     * The caller chooses the field, and it is tested with EQUALS against Boolean.TRUE. For
     * example, createEqualsFilter(61) builds a criterion equal to the single entry of
     * createEstimatedFilters.
     */
    public static LinkedList<FilterCriteria> createEqualsFilter(int field) {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(
                new FilterCriteria(field, Operator.EQUALS, Boolean.TRUE, null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createInProgressFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(new FilterCriteria(17, Operator.DOES_NOT_EQUAL, null, null, true));
        filters.add(
                new FilterCriteria(14, Operator.EQUALS, null, null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createNonEmptyFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(
                new FilterCriteria(22, Operator.DOES_NOT_EQUAL, null, null, true));
        // Unlike the first entry, this one has matchAll false and compares field 3 with field 21
        // through compareFieldId.
        filters.add(
                new FilterCriteria(3, Operator.IS_GREATER_THAN_OR_EQUAL_TO,
                        null, null, false,
                        21));
        return filters;
    }

    public static LinkedList<FilterCriteria> createLateFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(
                new FilterCriteria(14, Operator.EQUALS, null, null, true));
        filters.add(new FilterCriteria(21, Operator.DOES_NOT_EQUAL, null, null, true));
        // Compares field 3 with field 21 using IS_GREATER_THAN. The entry before it tests field 21
        // on its own, with no value.
        filters.add(new FilterCriteria(3, Operator.IS_GREATER_THAN, null, null, true,
                21));
        return filters;
    }

    public static LinkedList<FilterCriteria> createDeadlineFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(
                new FilterCriteria(49, Operator.DOES_NOT_EQUAL, null, null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createEstimatedFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        filters.add(
                new FilterCriteria(61, Operator.EQUALS, Boolean.TRUE, null, true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createConstraintFilters() {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // The value is the MPXJ constant ConstraintType.AS_SOON_AS_POSSIBLE. This entry has
        // matchAll false, while the second entry has true.
        filters.add(new FilterCriteria(25, Operator.DOES_NOT_EQUAL,
                ConstraintType.AS_SOON_AS_POSSIBLE, null, false));
        filters.add(new FilterCriteria(17, Operator.DOES_NOT_EQUAL, null, null,
                true));
        return filters;
    }

    public static LinkedList<FilterCriteria> createMaxFilter(int maxOutlineLevel) {
        LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
        // maxOutlineLevel is autoboxed to an Integer. For example, createMaxFilter(3) stores
        // Integer 3 as the value of an IS_LESS_THAN_OR_EQUAL_TO test on field 8.
        filters.add(new FilterCriteria(8,
                Operator.IS_LESS_THAN_OR_EQUAL_TO, maxOutlineLevel, null, false));
        return filters;
    }

    /**
     * Converts the local DurationUnit to an MPXJ TimeUnit through getTimeUnit and builds an MPXJ
     * Duration from it. durationOf(0, DurationUnit.HOURS) therefore gives a zero Duration in the
     * unit that HOURS maps to.
     */
    static Duration durationOf(int duration, DurationUnit unit) {
        return Duration.getInstance(duration, unit.getTimeUnit());
    }

    // Strings are stored XOR-masked and unmasked on class load
    private static String decode(String encoded) {
        // Each character is XORed with a mask chosen by its index modulo 5, cycling through 101,
        // 17, 99, 24, 87. Index 7 gives 7 % 5 = 2 and so mask 99. Applying the same mask twice
        // restores the character, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 99;
                    break;
                case 3:
                    mask = 24;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * toString reads all six entries, so this array must keep at least six elements.
     */
    private static final String[] labels = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

}
