/*
 * Static helpers that put string-resource or raw HTML text into TextViews, make link spans respond
 * to taps, and open a URI through an ACTION_VIEW intent. Most methods look a TextView up by id
 * under a parent view and then pass it to the TextView overloads, so the apply and addLink chains
 * end in apply(TextView, String) and addLinks. The formatting helpers differ in locale: the format
 * variants fix Locale.US, while the resource-id apply leaves formatting to the context.
 */
package com.syverex.SmoreApp.helpers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;

import java.util.Locale;

import timber.log.Timber;

public class HtmlHelper {

    /**
     * Context.getString formats the arguments with the default locale, unlike the format methods
     * below, which use Locale.US.
     */
    public static void apply(View parent, int tid, int rid, Object... args) {
            String apply = parent.getContext().getString(rid, args);

            apply(parent, tid, apply);
    }

    public static void apply(View parent, int tid, String apply) {
        // A null string leaves the view untouched; the result of the id lookup is not checked for
        // null.
        if (apply == null) {
            return;
        }

        TextView txt = parent.findViewById(tid);

        apply(txt, apply);
    }

    public static void apply(TextView txt, String apply) {
        // API 24 added the flags overload; flag 0 is the legacy parsing mode, which matches the
        // older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt.setText(Html.fromHtml(apply, 0));
        } else {
            txt.setText(Html.fromHtml(apply));
        }
    }

    public static void makeClickableLinks(View parent, int tid) {
        TextView txt = parent.findViewById(tid);
        // Links only respond to taps with LinkMovementMethod set; without it the spans render but
        // ignore touches.
        txt.setLinkTextColor(ColorHelper.get(R.color.smore_html_link));
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void makeClickableLinksKeepColor(View parent, int tid) {
        TextView txtView = parent.findViewById(tid);
        // Same as makeClickableLinks, but the link colour from the layout or theme is left in
        // place.
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void format(TextView txt, int rid, Object... args) {
        apply(txt, String.format(Locale.US, Smore.getInstance().getString(rid), args));
    }

    public static void formatNoHtml(TextView txt, int rid, Object... args) {
        txt.setText(String.format(Locale.US, Smore.getInstance().getString(rid), args));
    }

    public static void formatNoHtml2(View parent, int tid, int rid, Object... args) {
        TextView txt = parent.findViewById(tid);
        txt.setText(String.format(Locale.US, Smore.getInstance().getString(rid), args));
    }

    public static void formatUnderline(TextView txt) {
        // Underlines the whole current text, from index 0 to its length, so call it after the text
        // is set; a later setText replaces the span.
        SpannableString spannableString = new SpannableString(txt.getText());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        txt.setText(spannableString);
    }

    public static void formatNoHtml2(View parent, int tid, String text, Object... args) {
        TextView txt = parent.findViewById(tid);
        txt.setText(String.format(Locale.US, text, args));
    }

    public static void addLink(View parent, int tid, String linkText, String link) {
        TextView txt = parent.findViewById(tid);
        if (txt == null) {
            return;
        }
        addLink(txt, linkText, link);
    }

    public static void addLinks(TextView txt, String[] linkTexts, String[] links) {
        CharSequence text = txt.getText();
        // Setting the text with BufferType.SPANNABLE makes getText return a Spannable, so the cast
        // below holds.
        txt.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) txt.getText();
        for (int i = 0; i < linkTexts.length; ++i) {
            String linkText = linkTexts[i];
            String link = links[i];
            // Only the first occurrence of each linkText is linked. Each linkText must appear in
            // the text, or indexOf gives -1 and setSpan rejects the range, and links needs at
            // least as many entries as linkTexts. Example: for the text "Read the Terms" and
            // linkText "Terms", start is 9 and end is 14.
            int start = text.toString().indexOf(linkText);
            int end = start + linkText.length();
            spannable.setSpan(new URLSpan(link), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void addLink(TextView txt, String linkText, String link) {
        addLinks(txt, new String[] {linkText}, new String[] {link});
    }

    public static void openLink(String pref) {
        try {
            Intent gmailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pref.trim()));
            // NEW_TASK lets the activity start from a context that is not an Activity.
            gmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Smore.getInstance().startActivity(gmailIntent);
        } catch (Exception e) {
            Timber.w(e, "Could not open link: %s", pref);
        }
    }
}
