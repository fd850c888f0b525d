/*
 * Shows the unpaid work orders (payStatus 0) in a pull-to-refresh list, twenty per page. Every
 * refresh, load-more, retry, search and bus event goes through interOrder, whose callback either
 * replaces dataList (page 1) or appends to it, then updates totalCount, the empty and error
 * layouts and the adapter. interOrder and moreRefresh share currentPage and totalCount, and
 * moreRefresh compares the list size with the total to decide whether another page exists. The
 * search keyword is kept in SpUtil under "searchOrder", so each reload reads it from there.
 * Confirming payment on a row goes through interAffirm and then reloads.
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
import com.syrorio.garage.home.adapter.NotPaidAdapter;
import com.syrorio.garage.home.model.PayWayBean;
import com.syrorio.garage.home.model.PayWayInfo;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.http.ResultException;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.widget.CarDialog;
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

public class NotPaidFragment extends BaseFragment {
    @BindView(R.id.rv_no)
    RecyclerView mRv;
    private NotPaidAdapter notPaidAdapter;
    /**
     * Assigned once in init and handed to the adapter; it is changed in place and the adapter
     * notified, so the adapter keeps seeing the same list.
     */
    private ArrayList<PayWayInfo> dataList;
    /**
     * Page last requested: interOrder sets it, moreRefresh advances it, and a failed load-more
     * steps it back.
     */
    int currentPage = 1;
    /**
     * 加载订单总数
     */
    private int totalCount;
    /**
     * Kept so PageManager can place the empty and error layouts over this fragment's view.
     */
    private View inflateView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_notpaid, null);
        return inflateView;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so receiveEventBus only runs between the two.
        EventBusUtil.register(this);
        // The loading view stays up until interOrder's success or error callback hides it.
        PageManager.showLoading(getActivity(), true);

        // First load: unpaid orders, page 1, no keyword, and apiFlag 2, so no search-count events
        // are posted.
        interOrder(0, 1, 20, null, 2);

        //刷新数据
        refreshData();
        dataList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        notPaidAdapter = new NotPaidAdapter(R.layout.item_notpaid_state, dataList);
        mRv.setAdapter(notPaidAdapter);

        notPaidAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_item_view://跳转订单详情
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        // The row's id and the fixed source "1" and orderState "0" are what the
                        // detail screen receives.
                        intent.putExtra("id", dataList.get(position).getId());
                        intent.putExtra("source", "1");
                        intent.putExtra("orderState", "0");
                        startActivity(intent);

                        break;
                    case R.id.item_settle_accounts://结算账目
                        DialogUtil.showDialog(getContext(), "确认该工单已经付款了吗？", new CarDialog.OnSureClickListener() {
                            @Override
                            public void sureClick() {
                                String affirmId = dataList.get(position).getId();
                                String createTime = dataList.get(position).getCreateTime();
                                // Stores 412 under "affirmCode", the same code interAffirm's error
                                // path handles, before the request is sent.
                                SpUtil.putInt("affirmCode", 412);
                                TlogUtils.e("createTime =" + createTime);
                                interAffirm(affirmId);
                            }
                        });
                        break;
                    case R.id.item_call_phone://拨打电话
                        // A null or empty phone shows a toast instead of the dial dialog.
                        if (!TextUtils.isEmpty(dataList.get(position).getUserPhone())) {
                            DialogUtil.showDialDialog(getContext(), dataList.get(position).getUserPhone());
                        } else {
                            ToastUtils.shortShow("暂无电话，请至车辆详情中添加");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 手动确认已结算数据
     */
    void interAffirm(String affirmId) {
        // On result 0 the list is reloaded; a ResultException with code 412 shows a dialog whose
        // confirmation also reloads; any other error leaves the list as it is.
        Call<ObjectResult> resultCall = HttpManager.getHttpService().affirmOrder(affirmId);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {
            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                ObjectResult body = response.body();

                if (body.getResult() == 0) {
                    interData();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (t instanceof ResultException) {
                    ResultException e = (ResultException) t;
                    if (e.getCode() == 412) {
                        DialogUtil.showPayDialog(getActivity(), "该工单已经付款了", new CarDialog.OnSureClickListener() {
                            @Override
                            public void sureClick() {
                                interData();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 请求刷新后数据
     */
    void interData() {
        String searchOrder = SpUtil.getString("searchOrder");
        // A missing keyword becomes "" rather than null, so likename is sent as an empty string.
        if (TextUtils.isEmpty(searchOrder)) {
            searchOrder = "";
        }
        interOrder(0, 1, 20, searchOrder, 2);

        // Codes 25 and 19 let other subscribers update after the reload request.
        EventBusUtil.postEvent(new EventBusBean(25));
        EventBusUtil.postEvent(new EventBusBean(19));
    }

    /**
     * 请求数据
     */
    void interOrder(int payStatus, int pageNum, int pageSize, String likename, int apiFlag) {
        // Set before the request so moreRefresh and onError see the page in flight.
        currentPage = pageNum;
        HashMap<String, String> orderMap = new HashMap<>();
        orderMap.put("payStatus", payStatus + "");
        // With fastjson's default settings a null keyword is left out of the JSON, while "" is
        // sent as an empty value.
        orderMap.put("likename", likename);
        String jsonParams = JSON.toJSONString(orderMap);
        TlogUtils.e("jsonParams =" + jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<PayWayBean>> resultCall = HttpManager.getHttpService().payStatus(pageNum, pageSize, body);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<PayWayBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<PayWayBean>> call, Response<ObjectResult<PayWayBean>> response) throws IOException {
                ObjectResult<PayWayBean> body = response.body();
                PageManager.showLoading(getActivity(), false);
                PayWayBean data = body.getData();
                List<PayWayInfo> pageLists = data.getPage();
                //数据总条数
                totalCount = data.getTotalCount();
                // Only a search posts these: case 26 passes apiFlag 1 with the stored keyword, and
                // 31 carries the match count.
                if (likename != null && apiFlag == 1) {
                    EventBusUtil.postEvent(new EventBusBean(31, totalCount));
                    EventBusUtil.postEvent(new EventBusBean(33));
                }
                // Later pages append only non-empty results; page 1 replaces the list whenever a
                // list comes back, even an empty one, so a search with no matches clears the rows.
                if (currentPage > 1) {
                    if (pageLists != null && pageLists.size() > 0) {
                        dataList.addAll(pageLists);
                    }
                } else {
                    if (pageLists != null) {
                        dataList.clear();
                        dataList.addAll(pageLists);
                    }
                }
                //空布局显示
                PageManager.showEmpty(inflateView, R.mipmap.ic_empty_order, "您暂时没有工单", totalCount < 1);
                PageManager.showError(inflateView, false, null);
                //结束加载
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }

                // One notify covers both the append and the replace paths.
                notPaidAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum > 1) {
                    currentPage = pageNum - 1;
                }
                //加载完毕
                PageManager.showLoading(getActivity(), false);
                //错误布局显示点击刷新
                PageManager.showError(inflateView, true, new PageManager.OnPagerListener() {
                    @Override
                    public void onClick() {
                        //点击时显示加载
                        PageManager.showLoading(getActivity(), true);
                        // A retry always restarts at page 1 with the stored keyword, or null when
                        // none is stored.
                        String searchData = SpUtil.getString("searchOrder");
                        if (TextUtils.isEmpty(searchData)) {
                            interOrder(0, 1, 20, null, 2);
                        } else {
                            interOrder(0, 1, 20, searchData, 2);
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
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always reloads from page 1, so the callback replaces the list.
                currentPage = 1;
                String searchOrder = SpUtil.getString("searchOrder");
                if (TextUtils.isEmpty(searchOrder)) {
                    interOrder(0, currentPage, 20, null, 2);
                } else {
                    interOrder(0, currentPage, 20, searchOrder, 2);
                }
                // Only 25 is posted here, unlike interData, which also posts 19.
                EventBusUtil.postEvent(new EventBusBean(25));
            }
        });
        mRefresh.setOnLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }

            //上拉加载更多
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                moreRefresh();
            }
        });
    }

    /**
     * Advances currentPage, then requests that page only while fewer rows are held than
     * totalCount; for example, with totalCount 45 and 40 rows it asks for page 3, and with 45 rows
     * it just ends the load-more spinner without a request.
     */
    void moreRefresh() {
        currentPage++;
        String searchOrder = SpUtil.getString("searchOrder");
        if (dataList.size() < totalCount) {
            if (TextUtils.isEmpty(searchOrder)) {
                interOrder(0, currentPage, 20, null, 2);
            } else {
                interOrder(0, currentPage, 20, searchOrder, 2);
            }
        }
        if (dataList.size() >= totalCount) {
            mRefresh.finishLoadmore();
        }
    }

    /**
     * Runs on the main thread. 26 reloads page 1 as a search (apiFlag 1); 36 and 38 drop the
     * stored keyword and reload unfiltered; 18 reloads page 1 unfiltered but keeps the stored
     * keyword; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBean eventBusBean) {
        if (eventBusBean == null) return;
        switch (eventBusBean.getCode()) {
            case 26://搜索
                //读取搜索关键字
                currentPage = 1;
                String orderData = SpUtil.getString("searchOrder");
                // Clearing first empties the rows at once; the notify below shows them empty until
                // the callback fills the list.
                dataList.clear();
                interOrder(0, 1, 20, orderData, 1);
                notPaidAdapter.notifyDataSetChanged();
                break;
            case 36:
                SpUtil.remove("searchOrder");
                dataList.clear();
                interOrder(0, 1, 20, null, 2);
                notPaidAdapter.notifyDataSetChanged();
                break;
            case 38:
                SpUtil.remove("searchOrder");
                dataList.clear();
                interOrder(0, 1, 20, null, 2);
                notPaidAdapter.notifyDataSetChanged();
                break;
            case 18:
                currentPage = 1;
                // Without a clear, the old rows stay visible until the page-1 callback replaces
                // them.
                interOrder(0, currentPage, 20, null, 2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this fragment after it is destroyed.
        EventBusUtil.unregister(this);
    }

    /**
     * Pull-to-refresh is enabled only when isExpand is true; load-more is not touched.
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
