// Replacement for the MagicIndicator library's IPagerIndicator, written from this app's callers (see the class comment).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

/**
 * Replacement for the MagicIndicator library's IPagerIndicator, written from this app's callers
 * (who only return one). Implemented by a View laid over the titles: it gets the title views once
 * and then the pager position (page index plus the fraction scrolled towards the next page).
 */
public interface IPagerIndicator {

    void setTitleViews(List<IPagerTitleView> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
