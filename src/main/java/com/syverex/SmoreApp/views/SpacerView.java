/*
 * A View subclass with no drawing or behaviour beyond View's own; its four constructors only
 * forward to the matching View constructors, so it can be created from layout XML or from code.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SpacerView extends View {

    public SpacerView(Context context) {
        super(context);
    }

    public SpacerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpacerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpacerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
