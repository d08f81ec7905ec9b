package com.valnevio.ads;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int teal_200 = 2131100770;

        public static final int teal_700 = 2131100771;

        public static final int purple_200 = 2131100711;

        public static final int purple_500 = 2131100712;

        public static final int purple_700 = 2131100713;

        public static final int black = 2131099726;

        public static final int white = 2131100816;

        public static final int rec_app_rating_star = 2131100718;

        private color() {
        }
    }

    public static final class style {
        public static final int Theme_RewardsAds = 2132018027;

        private style() {
        }
    }
}
