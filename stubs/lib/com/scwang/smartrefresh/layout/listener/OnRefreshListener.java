// Stand-in for the SmartRefreshLayout library's OnRefreshListener, written for this app.
// It has only the member the app implements.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls the content down to refresh it. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
