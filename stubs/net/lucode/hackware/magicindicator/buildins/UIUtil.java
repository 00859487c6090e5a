// Replacement for the MagicIndicator library's UIUtil, written from this app's callers (see the class comment).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Replacement for the MagicIndicator library's UIUtil, written from this app's callers: dp to whole pixels. */
public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
