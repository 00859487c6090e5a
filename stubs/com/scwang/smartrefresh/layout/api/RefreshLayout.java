// Replacement for SmartRefreshLayout's RefreshLayout, written from this app's callers (see the class comment).
package com.scwang.smartrefresh.layout.api;

/**
 * Replacement for SmartRefreshLayout's RefreshLayout, written from this app's callers: it is only
 * the type of the argument handed to onRefresh / onLoadMore (always the SmartRefreshLayout itself),
 * and no caller calls anything on it.
 */
public interface RefreshLayout {
}
