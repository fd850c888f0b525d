// Stand-in for the SmartRefreshLayout library's RefreshLayout interface, written for this app.
// It has only the members the app calls on its refresh layouts.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** The refresh layout as the refresh and load-more listeners receive it. */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void setEnableRefresh(boolean enable);

    void finishRefresh();

    void finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
