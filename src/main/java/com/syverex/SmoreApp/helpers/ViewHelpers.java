/*
 * View utilities: typed lookups that report a ClassCastException with resource names before
 * rethrowing it, and a helper that gives a view's bounds on screen.
 */
package com.syverex.SmoreApp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IdRes;

public class ViewHelpers {
    private static final String TAG = ViewHelpers.class.getSimpleName();

    /**
     * The unchecked cast lets callers assign the result to any View subtype; the error report
     * names the id and the parent's id resource.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Context ctx, View parent, @IdRes int id) {
        try {
            return (T) parent.findViewById(id);
        } catch (ClassCastException e) {
            Resources r = ctx.getResources();
            DILog.reportError(TAG, "View " + r.getResourceName(id) + " not found in parent " + r.getResourceName(parent.getId()), e);
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, @IdRes int id) {
        try {
            return (T) activity.findViewById(id);
        } catch (ClassCastException e) {
            Resources r = activity.getResources();
            DILog.reportError(TAG, "View " + r.getResourceName(id) + " not found in activity " + activity.getClass().getName(), e);
            throw e;
        }
    }


    /**
     * Left and top come from the view's position on screen, and width and height from measuring it
     * again with UNSPECIFIED specs. These give the size the view wants without limits, which can
     * differ from its laid-out size.
     */
    public static Rect getViewRect(View view) {
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new Rect(
                coordinates[0],
                coordinates[1],
                coordinates[0] + view.getMeasuredWidth(),
                coordinates[1] + view.getMeasuredHeight());
    }
}
