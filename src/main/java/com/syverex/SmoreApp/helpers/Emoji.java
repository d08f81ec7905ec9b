/*
 * Builds emoji text in two ways. get turns one of the Unicode code point constants into a String.
 * apply swaps successive "{emoji}" markers in a text for drawable images and sets the result on a
 * TextView. String and drawable resources are loaded through the application singleton's context.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.syverex.SmoreApp.Smore;

public class Emoji {
    private static String EMOJI_PLACEHOLDER = "{emoji}";

    public static final int PARTY_POPPER = 0x1F389;
    public static final int ENVELOPE = 0x2709;
    public static final int TELEPHONE_RECEIVER = 0x1F4DE;
    public static final int WAVING_HAND_SIGN = 0x1F44B;
    public static final int WOMAN = 0x1F469;
    public static final int EARTH_GLOBE_AMERICAS = 0x1F30E;
    public static final int KEY = 0x1F511;
    public static final int MONEY_MOUTH_FACE = 0x1F911;
    public static final int MAN = 0x1F468;
    public static final int SMILING_FACE_WITH_OPEN_MOUTH = 0x1F604;
    public static final int BACKHAND_INDEX_POINTING_LEFT = 0x1F448;
    public static final int BACKHAND_INDEX_POINTING_RIGHT = 0x1F449;
    public static final int BACKHAND_INDEX_POINTING_DOWN = 0x1F447;

    public static String get(int emoji) {
        // Code points above U+FFFF, such as PARTY_POPPER, become a two-char surrogate pair through
        // this String constructor.
        int[] codepoint = {emoji};
        return new String(codepoint, 0, 1);
    }

    public static String getEmojiPlaceholder() {
        return EMOJI_PLACEHOLDER;
    }

    /**
     * Resolves the string resource, then delegates to the String overload.
     */
    public static void apply(TextView textView, @StringRes int textId, @DrawableRes int... replacementDrawables) {
        apply(textView, Smore.getInstance().getString(textId), replacementDrawables);
    }

    /**
     * The n-th drawable id replaces the n-th placeholder, with each search starting where the last
     * placeholder ended. Ids left without a placeholder are skipped, and placeholders left without
     * an id stay as literal text. For example, "a {emoji} b {emoji}" with one id gets an image
     * only at the first marker.
     */
    public static void apply(TextView textView, String text, @DrawableRes int... replacementDrawables) {
        SpannableString spanTxt = new SpannableString(text);
        int offset = 0;
        int placeholderLength = EMOJI_PLACEHOLDER.length();
        for(int id: replacementDrawables) {
            int index = spanTxt.toString().indexOf(EMOJI_PLACEHOLDER, offset);
            if (index >= 0) {
                int end = index + placeholderLength;

                Drawable drawable = ContextCompat.getDrawable(Smore.getInstance().getApplicationContext(), id);
                // A Drawable's bounds start empty, so they are set to its intrinsic size to give
                // the span something to measure and draw.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spanTxt.setSpan(new VerticalImageSpan(drawable), index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                offset = end;
            }
        }
        textView.setText(spanTxt);
    }
}
