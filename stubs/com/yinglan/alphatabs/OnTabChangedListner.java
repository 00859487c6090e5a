package com.yinglan.alphatabs;

/** Replacement for the AlphaTabs library's OnTabChangedListner (spelled as the app spells it), written from this app's callers: told the index of the tab that became current. */
public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
