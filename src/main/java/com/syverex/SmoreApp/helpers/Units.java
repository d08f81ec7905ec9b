/*
 * Converts between dp and pixels and reports the screen size, each call reading the DisplayMetrics
 * of the application context.
 */
package com.syverex.SmoreApp.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.syverex.SmoreApp.Smore;

public class Units
{
    public static float dpToPx( float dp )
    {
        Context context = Smore.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The factor is densityDpi / 160; for example, densityDpi 480 gives 3, so 10 dp is 30 px.
        return dp * ( metrics.densityDpi / 160f );
    }
    public static float pxToDp( float px )
    {
        Context context = Smore.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of dpToPx: at densityDpi 480, 30 px gives 10 dp.
        return px / ( metrics.densityDpi / 160f );
    }

    public static int getDisplayWidth()
    {
        Context context = Smore.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics.widthPixels;
    }

    public static int getDisplayHeight()
    {
        Context context = Smore.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics.heightPixels;
    }
}
