// Stand-in for the SmartRefreshLayout library's OnLoadmoreListener, written for this app.
// It has only the member the app implements.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls up at the end of the content to load more. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
