package com.syverex.SmoreApp;

import androidx.annotation.Nullable;

/** App-wide constants. */
public class Statics {

    public static class Events {
        /** The days after install at which a retention event is sent, ascending. */
        public static final int[] daysRetained = {1, 3, 7, 14, 30, 60, 90};

        /** The retention event for a milestone, or null when the day is not one. */
        @Nullable
        public static String daysRetainedEvent(int days) {
            for (int day : daysRetained) {
                if (day == days) {
                    return "days_retained_" + days;
                }
            }
            return null;
        }
    }
}
