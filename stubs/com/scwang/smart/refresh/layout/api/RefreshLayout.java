/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smart.refresh). The served AAR is built against the
 * pre-AndroidX support library and no jetifier is served here, so a small working replacement stands in its place.
 */
package com.scwang.smart.refresh.layout.api;

/** What a refresh listener is handed: the layout that refreshes. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout closeHeaderOrFooter();

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setNoMoreData(boolean noMoreData);
}
