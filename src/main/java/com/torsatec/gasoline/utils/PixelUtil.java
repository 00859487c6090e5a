package com.torsatec.gasoline.utils;

import android.content.Context;

/**
 * Unit conversion for sizes set in code.
 */
public class PixelUtil {

    /**
     * dp to pixels at the screen density, rounded, e.g. 14 dp on a 3.0 density screen gives 42.
     */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
