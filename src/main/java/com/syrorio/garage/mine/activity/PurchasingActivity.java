/*
 * Shows the user's purchase orders as a paged list with pull-to-refresh and load-more, fed by
 * getPurchsingList requests of 20 items. init starts loading page 1 and wires the search bar and
 * the row clicks. The refresh listeners and the event bus handler reset or advance currentPage and
 * call interGetPurchasing, whose callback replaces or extends dataList depending on currentPage
 * and then redraws the adapter that shares that same list. totalCount from the latest response
 * decides whether load-more requests another page and whether the empty page shows.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.PurchasingAdapter;
import com.syrorio.garage.mine.model.PurchasingBean;
import com.syrorio.garage.mine.model.PurchasingModel;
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
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 采购单
 */
public class PurchasingActivity extends BaseActivity {

    @BindView(R.id.rv_purchasing)
    RecyclerView mPurchasing;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Page number of the last request, stepped back when a load-more fails. On success, 1 replaces
     * the list and anything above 1 appends the page.
     */
    int currentPage = 1;
    /**
     * Total number of orders the server reports; compared with dataList.size() to tell whether
     * more pages remain.
     */
    private int totalCount;
    /**
     * Created in setData and handed to the adapter, so changes to it appear once
     * notifyDataSetChanged is called.
     */
    private ArrayList<PurchasingBean> dataList;
    private PurchasingAdapter purchasingAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchasing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so receiveEventBus can reload the list
        // while this screen exists.
        EventBusUtil.register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setData();//设置数据来源
        setSearchDate();//设置搜索数据
        // The loading overlay is hidden again in both the success and the error callback.
        PageManager.showLoading(this, true);
        // Requested while currentPage still holds its initial 1, so the response takes the replace
        // branch.
        interGetPurchasing(1, 20);//获取采购单列表
        refreshData();//刷新和加载更多
        mPurchasing.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads dataList directly; interGetPurchasing only changes the list and then
        // calls notifyDataSetChanged.
        purchasingAdapter = new PurchasingAdapter(R.layout.item_purchasing_state, dataList);
        mPurchasing.setAdapter(purchasingAdapter);
        purchasingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_call_phone:
                        // position indexes dataList because the adapter was built on the same
                        // list; a null or empty phone shows a toast instead of the dial dialog.
                        if (!TextUtils.isEmpty(dataList.get(position).getSupplierContactPhone())) {
                            DialogUtil.showDialDialog(PurchasingActivity.this, dataList.get(position).getSupplierContactPhone());
                        } else {
                            ToastUtils.shortShow("暂无电话，请至供应商详情中添加");
                        }
                        break;
                    case R.id.rl_item_view:
                        Intent intent = new Intent(PurchasingActivity.this, PurchasingDetailActivity.class);
                        intent.putExtra("id", dataList.get(position).getId());
                        // Source "1" marks the list as the origin; PurchasingDetailActivity acts
                        // only on source "2" when going back.
                        intent.putExtra("source", "1");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void setData() {
        dataList = new ArrayList<>();
    }

    private void setSearchDate() {
        setBack(this);
        setHintText("供应商名称");
        setSearchClick(new SearchListen() {
            @Override
            public void onClick() {
                startActivity(PurchasingActivity.this, PurchasingSearchActivity.class);
            }
        });

        setSearchCreate(new SearchListen() {
            @Override
            public void onClick() {
                startActivity(PurchasingActivity.this, PselectDealerActivity.class);
            }
        });
    }

    /**
     * 获取采购单列表
     *
     * @param pageNum
     * @param pageSize
     */
    void interGetPurchasing(int pageNum, int pageSize) {
        Call<ObjectResult<PurchasingModel>> resultCall = HttpManager.getHttpService().getPurchsingList(pageNum, pageSize);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<PurchasingModel>>() {
            @Override
            public void onSuccess(Call<ObjectResult<PurchasingModel>> call, Response<ObjectResult<PurchasingModel>> response) throws IOException {
                PageManager.showLoading(PurchasingActivity.this, false);

                PurchasingModel data = response.body().getData();
                List<PurchasingBean> pageList = data.getPage();
                totalCount = data.getTotalCount();

                // The branch reads the field currentPage, not pageNum, so callers set the field
                // before requesting. With currentPage 3, a page of 20 is appended; with
                // currentPage 1, the list is cleared first, so a refresh never duplicates rows.
                if (currentPage > 1) {
                    if (pageList.size() > 0) {
                        dataList.addAll(pageList);
                    }
                } else {
                    dataList.clear();
                    dataList.addAll(pageList);
                }
                // The empty page shows when totalCount is below 1, whatever dataList holds.
                PageManager.showEmpty(PurchasingActivity.this, R.mipmap.ic_empty_purchasing, "您暂时没有采购单", totalCount < 1);

                // Both are finished because the same callback serves refresh and load-more; like
                // the failure path, only while the views are bound.
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }

                purchasingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(PurchasingActivity.this, false);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (pageNum > 1) currentPage--;
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * 刷新和加载更多
     */
    void refreshData() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, so the success callback clears the list before
                // filling it.
                currentPage = 1;
                interGetPurchasing(currentPage, 20);
            }

        });

        // Only onLoadmore is used here; pull-to-refresh is served by the listener set above.
        mRefresh.setOnLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                moreRefresh();
            }
        });
    }

    /**
     * 加载更多
     */
    void moreRefresh() {
        // Example: with 20 rows loaded and totalCount 45, currentPage goes from 1 to 2 and page 2
        // is requested; the callback finishes the loader later.
        currentPage++;
        if (dataList.size() < totalCount) {
            interGetPurchasing(currentPage, 20);
        }
        // When every row is already loaded, no request is made, so the load-more indicator has to
        // be finished here; with 45 rows and totalCount 45, only this branch runs.
        if (dataList.size() >= totalCount) {
            mRefresh.finishLoadmore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            switch (eventBusBean.getCode()) {
                // Code 16 is posted by PurchasingDetailActivity.onBackPressed for an order opened
                // with source "2"; the list reloads from page 1.
                case 16:
                    currentPage = 1;
                    interGetPurchasing(1, 20);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills mPurchasing and mRefresh through PurchasingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

}
