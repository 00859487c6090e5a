// Replacement for the MagicIndicator library's ViewPagerHelper, written from this app's callers (see the class comment).
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Replacement for the MagicIndicator library's ViewPagerHelper, written from this app's callers:
 * bind() forwards the pager's scrolled / selected / scroll-state events to the indicator and shows
 * the pager's current page right away.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
