/*
 * Converts between density-independent pixels and physical pixels using the display density of the
 * given Resources.
 */
package ru.landeno.memoword.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DimensUtils {

    public static  float dpToPx(Resources resources, int dp) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Example: at density 2.75, 10 dp becomes 27.5 px, and no rounding is done here.
        float px = dp * (displayMetrics.density);
        return px;
    }

    public static int dpFromPx(Resources resources, float px){
        // If reading the metrics throws, for example on null resources, the result falls back to
        // the truncated px value.
        int dp = (int) px;
        try{
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The cast truncates toward zero, so 30 px at density 2.75 gives 10.9 and returns 10.
            dp = (int) (px / displayMetrics.density);
        }catch (Exception e){}
         return dp;
    }
 
}
