package com.valnevio.livedata.dao;

/**
 * An app-offer category, known by the integer id the service lists in an offer's categories.
 */
public class AppCategory {
    private final int value;

    private AppCategory(int value) {
        this.value = value;
    }

    public static AppCategory fromValue(int value) {
        return new AppCategory(value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppCategory && ((AppCategory) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
