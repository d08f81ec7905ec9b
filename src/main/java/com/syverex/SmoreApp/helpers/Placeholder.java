package com.syverex.SmoreApp.helpers;

/** Fills the numbered placeholders {0}, {1}, ... of a text. */
public class Placeholder {

    public static String replaceWith(CharSequence template, Object... args) {
        String text = template == null ? "" : template.toString();
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }
}
