package com.syverex.SmoreApp.data.model;

/**
 * Answers of the search, news and app-recommendation incentives.
 */
public class Incentive {

    /** Points earned by the action, and the new balance. */
    public static class Points {
        public Data data;

        public static class Data {
            public int points_earned;
            public int point_count;
        }
    }

    /** Whether the action still earns today, and how much. */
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
