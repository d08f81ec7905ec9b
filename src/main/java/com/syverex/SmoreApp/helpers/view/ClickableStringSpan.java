/*
 * Wraps a click listener as a text span, so a tap on the span passes the widget to that listener
 * and does nothing when it is null.
 */
package com.syverex.SmoreApp.helpers.view;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableStringSpan extends ClickableSpan {

    private final View.OnClickListener mListener;



    public ClickableStringSpan(View.OnClickListener listener) {
        mListener = listener;
    }



    @Override
    public void onClick(View widget)
    {

        if (mListener != null)
            mListener.onClick(widget);
    }

}
