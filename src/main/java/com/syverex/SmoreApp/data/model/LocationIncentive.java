package com.syverex.SmoreApp.data.model;

/**
 * Answers of the daily location check-in incentive.
 */
public class LocationIncentive {

    /** Points earned by the check-in, and the new balance. */
    public static class Points {
        public Data data;

        public static class Data {
            public int points_earned;
            public int point_count;
        }
    }

    /** Balance after today's check-in was taken back. */
    public static class Balance {
        public Data data;

        public static class Data {
            public int point_count;
            public int balance;
        }
    }

    /** Whether a check-in still earns today, and how much. */
    public static class Eligible {
        public Data data;

        public static class Data {
            public boolean eligible;
            public int points;
            public int earned_today;
            public int max_daily;
        }
    }
}
