// Replacement for the MagicIndicator library's CommonNavigatorAdapter, written from this app's callers (see the class comment).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Replacement for the MagicIndicator library's CommonNavigatorAdapter, written from this app's
 * callers: the screen supplies the tab count, one title view per tab and the indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
