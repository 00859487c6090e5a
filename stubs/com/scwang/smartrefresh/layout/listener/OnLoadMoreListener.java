// Replacement for SmartRefreshLayout's OnLoadMoreListener, written from this app's callers (see the class comment).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout's OnLoadMoreListener, written from this app's callers: called when a pull up at the end of the list is released past the footer. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
