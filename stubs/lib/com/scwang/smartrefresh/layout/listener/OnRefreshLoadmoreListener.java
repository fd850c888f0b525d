// Stand-in for the SmartRefreshLayout library's OnRefreshLoadmoreListener, written for this app.
// It only joins the two listener interfaces, as the app uses it.
package com.scwang.smartrefresh.layout.listener;

/** Both a refresh and a load-more listener. */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
