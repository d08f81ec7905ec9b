package com.syverex.SmoreApp.helpers;

import android.graphics.Typeface;

/** The symbol shown for a weather condition, and the typeface to show it in. */
public class WeatherIcon {

    public static String getWeatherIcon(Weather.Condition condition) {
        if (condition == null) {
            return "";
        }
        switch (condition) {
            case Clear: return "\u2600";
            case Snowy: return "\u2744";
            case Rainy: return "\uD83C\uDF27";
            case Cloudy: return "\u2601";
            case Foggy: return "\uD83C\uDF2B";
            case Windy: return "\uD83D\uDCA8";
            default: return "";
        }
    }

    public static Typeface typeface() {
        return Typeface.DEFAULT;
    }
}
