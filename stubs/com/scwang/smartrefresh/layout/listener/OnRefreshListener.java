// Replacement for SmartRefreshLayout's OnRefreshListener, written from this app's callers (see the class comment).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout's OnRefreshListener, written from this app's callers: called when a pull down is released past the header or autoRefresh() runs. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
