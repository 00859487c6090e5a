// Replacement for the MagicIndicator library's IPagerTitleView, written from this app's callers (see the class comment).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Replacement for the MagicIndicator library's IPagerTitleView, written from this app's callers
 * (who only return one). Implemented by a View. The navigator reports how much of the tab is
 * selected (0..1) and from which side the selection covers it; the indicator asks for the width of
 * the title's content.
 */
public interface IPagerTitleView {

    void onSelectionChanged(float fraction, boolean fromLeft);

    int getContentWidth();
}
