package com.brabeza;

/**
 * Creates a fresh copy of FilterCriteria.defaultCriteria, which callers may change.
 */
public class DefaultCriteria {

    public static FilterCriteria createDefault() {
        FilterCriteria d = FilterCriteria.defaultCriteria;
        return new FilterCriteria(d.fieldType, d.operator, d.value, d.secondValue, d.nullable, d.sortOrder);
    }
}
