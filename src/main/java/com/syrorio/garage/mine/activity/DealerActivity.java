/*
 * Shows the supplier list twenty rows at a time from getDealerList. init registers for EventBus
 * events, shows the loading page and asks for page 1. Pull-to-refresh and event code 15 reset
 * currentPage to 1 and reload. Load-more advances currentPage only while fewer than totalCount
 * rows are loaded. interGetDealer's callback replaces or extends dataList, which the adapter
 * shares, according to currentPage, then updates totalCount, the empty page and the spinners. Row
 * taps dial the contact phone or open DealerDetailActivity, and the toolbar's right icon opens
 * NewDealerActivity.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.DealerAdapter;
import com.syrorio.garage.mine.model.DealerBean;
import com.syrorio.garage.mine.model.DealerInfo;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class DealerActivity extends BaseActivity {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rv_dealer)
    RecyclerView mRv;

    /**
     * Backing list of the adapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current rows.
     */
    private ArrayList<DealerInfo> dataList;
    /**
     * Rows from the latest reply; they are read only in interGetDealer's success callback.
     */
    private List<DealerInfo> beanList;
    private DealerAdapter dealerAdapter;
    /**
     * Server's total row count from the latest reply; moreRefresh compares dataList's size to it.
     */
    private int totalCount;

    /**
     * One-based page of the latest request; interGetDealer's callback reads it to choose between
     * replacing and appending.
     */
    int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initToolBar();
        // Paired with the unregister in onDestroy.
        EventBusUtil.register(this);
        PageManager.showLoading(this, true);
        interGetDealer(1, 20);
        dataList = new ArrayList<>();
        refreshData();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        dealerAdapter = new DealerAdapter(R.layout.item_dealer_state, dataList);
        mRv.setAdapter(dealerAdapter);
        dealerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.item_call_phone:
                            if (!TextUtils.isEmpty(dataList.get(position).getContactPhone())) {
                                DialogUtil.showDialDialog(DealerActivity.this, dataList.get(position).getContactPhone());
                            } else {
                                ToastUtils.shortShow("暂无电话，请至供应商详情中添加");
                            }
                            break;
                        case R.id.rl_item_view:
                            Intent intent = new Intent(DealerActivity.this, DealerDetailActivity.class);
                            int id = dataList.get(position).getId();
                            // id and type are sent as String extras, so an id of 7 arrives as "7".
                            intent.putExtra("id", "" + id);
                            intent.putExtra("type", "" + dataList.get(position).getType());
                            startActivity(intent);

                            break;
                    }
                }
        });

    }

    /**
     * EventBus calls this for posted EventBusBean events while the activity is registered; only
     * code 15 has an effect, and a null bean is ignored. Resetting currentPage matters because the
     * success callback replaces dataList only when currentPage is 1.
     */
    @Subscribe
    public void receiveEventBusEvent(EventBusBean bean) {

        if (bean != null) {
            switch (bean.getCode()) {
                case 15:
                    // reload the dealer list from the first page
                    currentPage = 1;
                    interGetDealer(1, 20);
                    break;
            }
        }

    }

    void interGetDealer(int index, int pageSize) {
        Call<ObjectResult<DealerBean>> resultCall = HttpManager.getHttpService().getDealerList(index, pageSize);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<DealerBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<DealerBean>> call, Response<ObjectResult<DealerBean>> response) throws IOException {
                PageManager.showLoading(DealerActivity.this, false);
                DealerBean data = response.body().getData();
                beanList = data.getList();
                totalCount = data.getTotalcount();
                // The choice follows currentPage, not index. Page 1 replaces the list, for example
                // after a refresh. A later page appends its rows, and an empty later page leaves
                // dataList unchanged.
                if (currentPage > 1) {
                    if (beanList.size() > 0) {
                        dataList.addAll(beanList);
                    }
                } else {
                    // On page 1 the reply's list is expected to be non-null, since it goes
                    // straight into addAll.
                    dataList.clear();
                    dataList.addAll(beanList);
                }
                // The empty page appears only when the server reports zero rows in total.
                PageManager.showEmpty(DealerActivity.this, R.mipmap.ic_empty_dealer, "您暂时没有供应商", totalCount < 1);
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
                dealerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(DealerActivity.this, false);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (index > 1) currentPage--;
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    private void initToolBar() {

        setToolBarTitle("供应商管理");
        getIconTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DealerActivity.this, NewDealerActivity.class);
                intent.putExtra("source", "1");
                startActivity(intent);
            }
        });
    }

    void refreshData() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                //下拉刷新
                currentPage = 1;
                interGetDealer(currentPage, 20);
            }
        });

        mRefresh.setOnLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                moreRefresh();
            }


            // Required by OnRefreshLoadmoreListener; pull-down is handled by the listener set just
            // above.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
    }

    void moreRefresh() {
        // Example: with 20 of 45 rows loaded, currentPage becomes 2 and page 2 is requested; with
        // 45 of 45, only the spinner stops. Because totalCount starts at 0, a load-more before the
        // first reply requests nothing.
        if (dataList.size() < totalCount) {
            //上拉加载更多
            currentPage++;
            interGetDealer(currentPage, 20);

        } else {

            mRefresh.finishLoadmore();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to the destroyed activity.
        EventBusUtil.unregister(this);
    }
}
