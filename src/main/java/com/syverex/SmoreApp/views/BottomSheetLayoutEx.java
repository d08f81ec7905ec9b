package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;

import com.flipboard.bottomsheet.BottomSheetLayout;

/**
 * Root of the lock screen and the refer screen: a BottomSheetLayout that share sheets are shown in.
 */
public class BottomSheetLayoutEx extends BottomSheetLayout {

    public BottomSheetLayoutEx(Context context) {
        super(context);
    }

    public BottomSheetLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
