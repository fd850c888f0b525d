/*
 * Shows a paged list of orders requested with payStatus 1, optionally filtered by a search term
 * stored under "searchOrder" in SpUtil. Every load goes through interOrder: first display,
 * pull-to-refresh, load-more, retry and EventBus events. Its callback replaces dataList for page 1
 * or appends to it for later pages, then notifies the shared PaidAdapter. currentPage and
 * totalCount are shared between interOrder and moreRefresh, and load-more stops requesting once
 * dataList holds totalCount items. init relies on the bound views, since it sets up mRefresh and
 * mRv.
 */
package com.syrorio.garage.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseFragment;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.home.activity.OrderDetailActivity;
import com.syrorio.garage.home.adapter.PaidAdapter;
import com.syrorio.garage.home.model.PayWayBean;
import com.syrorio.garage.home.model.PayWayInfo;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PaidFragment extends BaseFragment {

    @BindView(R.id.rv_yes)
    RecyclerView mRv;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Built over dataList; the code edits dataList directly and then calls notifyDataSetChanged to
     * redraw.
     */
    private PaidAdapter paidAdapter;
    /**
     * The total number of orders reported by the last successful response. It is compared with
     * dataList's size to decide whether another page exists, and a value below 1 shows the empty
     * page.
     */
    private int totalCount;
    /**
     * The page of the latest request. interOrder sets it, moreRefresh advances it, and a failed
     * load-more steps it back by one.
     */
    int currentPage = 1;

    private View inflateView;
    private ArrayList<PayWayInfo> dataList;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because PageManager draws the empty and error pages into it.
        inflateView = inflater.inflate(R.layout.fragment_paid, null);
        return inflateView;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without it receiveEventBus never fires.
        EventBusUtil.register(this);
        PageManager.showLoading(getActivity(), true);
        // First page of 20 with no search term; tag 2 means no search events are posted.
        interOrder(1, 1, 20, null, 2);
        dataList = new ArrayList<>();
        // Sets listeners on mRefresh, so the views must already be bound.
        refreshData();
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        paidAdapter = new PaidAdapter(R.layout.item_paid_state, dataList);
        mRv.setAdapter(paidAdapter);
        paidAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_call_phone:
                        // A null or empty phone shows a toast instead of the dial dialog.
                        if (!TextUtils.isEmpty(dataList.get(position).getUserPhone())) {
                            DialogUtil.showDialDialog(getContext(), dataList.get(position).getUserPhone());
                        } else {
                            ToastUtils.shortShow("暂无电话，请至车辆详情中添加");
                        }
                        break;
                    case R.id.rl_item_view:
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        // All extras go out as strings. The id is one already; the concatenation
                        // only turns a null id into "null".
                        intent.putExtra("id", dataList.get(position).getId() + "");
                        intent.putExtra("source", "1");
                        intent.putExtra("orderState", "1");
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    // tag == 1 with a search term posts the total count and ends the search afterwards
    void interOrder(final int payStatus, final int pageNum, final int pageSize, final String likename, final int tag) {
        // Recorded before the request, so the callback and moreRefresh see which page is in
        // flight.
        currentPage = pageNum;
        HashMap<String, String> map = new HashMap<>();
        map.put("payStatus", payStatus + "");
        map.put("likename", likename);
        String jsonParams = JSON.toJSONString(map);
        TlogUtils.e("jsonParams =" + jsonParams);
        // The filters travel as a JSON body, while the page number and size are passed to
        // payStatus as separate arguments.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<PayWayBean>> resultCall = HttpManager.getHttpService().payStatus(pageNum, pageSize, body);

        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<PayWayBean>>() {

            @Override
            public void onSuccess(Call<ObjectResult<PayWayBean>> call, Response<ObjectResult<PayWayBean>> response) throws IOException {
                PageManager.showLoading(getActivity(), false);
                PayWayBean data = response.body().getData();
                List<PayWayInfo> pageLists = data.getPage();
                totalCount = data.getTotalCount();
                // Only a search started with tag 1 (event 26) posts event 32 with the count,
                // followed by event 33.
                if (likename != null && tag == 1) {
                    EventBusUtil.postEvent(new EventBusBean<Integer>(32, totalCount));
                    EventBusUtil.postEvent(new EventBusBean(33));
                }
                // Pages after the first are appended, and a null or empty page is skipped. Page 1
                // replaces the list only when it is non-null, so a null first page keeps the old
                // rows. Example: with totalCount 45 and pages of 20, the list holds 20 rows after
                // page 1, 40 after page 2 and 45 after page 3.
                if (currentPage > 1) {
                    if (pageLists != null && pageLists.size() > 0) {
                        dataList.addAll(pageLists);
                    }
                } else {//第一页
                    if (pageLists != null) {
                        dataList.clear();
                        dataList.addAll(pageLists);
                    }
                }
                // Depends only on totalCount, not on how many rows dataList holds.
                PageManager.showEmpty(inflateView, R.mipmap.ic_empty_order, "您暂时没有工单", totalCount < 1);
                PageManager.showError(inflateView, false, null);
                // Both spinners are closed, whichever gesture started the request, unless the
                // bindings were cleared meanwhile.
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
                paidAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum > 1) {
                    currentPage = pageNum - 1;
                }
                PageManager.showLoading(getActivity(), false);
                // Retry always reloads page 1, with the stored search term if one exists.
                PageManager.showError(inflateView, true, new PageManager.OnPagerListener() {
                    @Override
                    public void onClick() {
                        //点击重新加载
                        PageManager.showLoading(getActivity(), true);
                        String searchOrder = SpUtil.getString("searchOrder");
                        if (TextUtils.isEmpty(searchOrder)) {
                            interOrder(1, 1, 20, null, 2);
                        } else {
                            interOrder(1, 1, 20, searchOrder, 2);
                        }

                    }
                });
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                    mRefresh.finishLoadmore();
                }
            }
        });

    }

    private void refreshData() {
        // Pull-to-refresh restarts at page 1 and reuses any stored search term; tag 2 keeps search
        // events from being posted.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                currentPage = 1;
                String searchOrder = SpUtil.getString("searchOrder");

                if (TextUtils.isEmpty(searchOrder)) {
                    interOrder(1, currentPage, 20, null, 2);
                } else {
                    interOrder(1, currentPage, 20, searchOrder, 2);
                }

            }
        });

        mRefresh.setOnLoadmoreListener(new OnRefreshLoadmoreListener() {

            // Left empty; pull-to-refresh is handled by the listener set above.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                moreRefresh();
            }
        });
    }

    void moreRefresh() {
        // Advanced before the check. Example: with totalCount 45 and 40 rows loaded, page 3 is
        // requested; with 45 rows no request is sent.
        currentPage++;
        String searchOrder = SpUtil.getString("searchOrder");
        if (dataList.size() < totalCount) {
            if (TextUtils.isEmpty(searchOrder)) {
                interOrder(1, currentPage, 20, null, 2);
            } else {
                interOrder(1, currentPage, 20, searchOrder, 2);
            }
        }
        // With nothing left to fetch, no callback would close the load-more spinner, so it is
        // closed here.
        if (dataList.size() >= totalCount) {
            mRefresh.finishLoadmore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBean event) {
        if (event != null) {
            switch (event.getCode()) {
                // Starts a search from page 1 with tag 1, so the response also posts events 32 and
                // 33. The list is cleared and the adapter notified at once, so the old rows vanish
                // before the response arrives.
                case 26:
                    currentPage = 1;
                    String searchOrder = SpUtil.getString("searchOrder");
                    dataList.clear();
                    interOrder(1, currentPage, 20, searchOrder, 1);
                    paidAdapter.notifyDataSetChanged();
                    break;
                // Reloads page 1 with the stored search term if there is one; only the search
                // branch clears the list first.
                case 19:
                    String searchData = SpUtil.getString("searchOrder");
                    if (TextUtils.isEmpty(searchData)) {
                        interOrder(1, 1, 20, null, 2);
                    } else {
                        dataList.clear();
                        interOrder(1, 1, 20, searchData, 2);
                        paidAdapter.notifyDataSetChanged();
                    }
                    break;
                case 36://取消搜索
                    SpUtil.remove("searchOrder");
                    dataList.clear();
                    interOrder(1, 1, 20, null, 2);
                    paidAdapter.notifyDataSetChanged();
                    break;
                // Same as 36: drops the stored term and reloads unfiltered from page 1.
                case 38:
                    SpUtil.remove("searchOrder");
                    dataList.clear();
                    interOrder(1, 1, 20, null, 2);
                    paidAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    /**
     * Turns pull-to-refresh on or off; does nothing when the views are not bound.
     */
    public void isCompleteExpand(boolean isExpand) {
        if (isExpand) {
            if (mRefresh != null) {
                mRefresh.setEnableRefresh(true);
            }
        } else {
            if (mRefresh != null) {
                mRefresh.setEnableRefresh(false);
            }
        }
    }

}
