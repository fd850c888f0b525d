/*
 * Shows the user's cars as a paged list of 20 per request, with pull-to-refresh, load-more and an
 * empty state. currentPage is shared state: refresh and EventBus code 17 reset it to 1, load-more
 * raises it, and the response handler reads it to decide between replacing and appending. Row
 * buttons either open a dial dialog for the owner's phone or open CarDetailActivity with that car.
 * The search bar leads to a search screen or to creating a new car. The activity registers with
 * EventBus in init and unregisters in onDestroy.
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

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.CarManageAdapter;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.DiscernCarBean;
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

public class CarManageActivity extends BaseActivity {
    @BindView(R.id.rv_car_manage)
    RecyclerView mRvManage;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Total reported by the server; load-more stops once dataList reaches it, and a value below 1
     * turns on the empty page.
     */
    private int totalCount;
    private List<CarInfo> carList;
    /**
     * The adapter holds this list, so it is changed in place and never reassigned.
     */
    private ArrayList<CarInfo> dataList;
    private CarManageAdapter carAdapter;

    /**
     * Starts at 1 so the first call from init is handled as a refresh.
     */
    int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dataList = new ArrayList<>();
        mRvManage.setLayoutManager(new LinearLayoutManager(this));
        carAdapter = new CarManageAdapter(R.layout.item_car_manager, dataList);
        mRvManage.setAdapter(carAdapter);

        carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_call_phone://电话

                        // TextUtils.isEmpty covers both null and empty phones, which get a hint
                        // instead of the dial dialog.
                        if (!TextUtils.isEmpty(dataList.get(position).getPhone())) {
                            DialogUtil.showDialDialog(CarManageActivity.this, dataList.get(position).getPhone());
                        } else {
                            ToastUtils.shortShow("暂无电话，请至车辆详情中添加");
                        }
                        break;
                    case R.id.item_ll_manage:
                        Intent intent = new Intent(CarManageActivity.this, CarDetailActivity.class);
                        CarInfo carInfo = dataList.get(position);
                        intent.putExtra("existCarId", true);
                        intent.putExtra("from", "2");
                        intent.putExtra("carInfo", carInfo);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        setSearchDate();

        // The loading page is shown only for this first load; later refreshes rely on the pull
        // indicator.
        PageManager.showLoading(this, true);
        interList(1, 20);

        refreshData();
    }

    //设置搜索
    private void setSearchDate() {
        setBack(this);
        setHintText("车牌号码/车主姓名/车主电话");
        setSearchClick(new SearchListen() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CarManageActivity.this, CarSearchActivity.class);
                startActivity(intent);
            }
        });
        setSearchCreate(new SearchListen() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CarManageActivity.this, NewCarActivity.class);
                intent.putExtra("source", "2");
                startActivity(intent);
            }
        });
    }

    /**
     * 车辆管理列表
     */
    void interList(int pageNum, int pageSIze) {
        Call<ObjectResult<DiscernCarBean>> resultCall = HttpManager.getHttpService().getCarManage(pageNum, pageSIze);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<DiscernCarBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<DiscernCarBean>> call, Response<ObjectResult<DiscernCarBean>> response) throws IOException {
                PageManager.showLoading(CarManageActivity.this, false);
                DiscernCarBean body = response.body().getData();
                // The append-or-replace choice reads the currentPage field, not pageNum, so
                // callers must set currentPage before calling.
                totalCount = body.getTotalcount();
                carList = body.getCarList();
                if (currentPage > 1) {//加载更多
                    if (carList != null && carList.size() > 0) {
                        dataList.addAll(carList);
                    }
                } else {//刷新
                    // A refresh clears even when carList is null, so old rows never survive a
                    // reload.
                    dataList.clear();
                    if (carList != null) {
                        dataList.addAll(carList);
                    }
                }
                PageManager.showEmpty(CarManageActivity.this, R.mipmap.ic_empty_car, "您暂时没有车辆", totalCount < 1);
                // One callback serves both pull-to-refresh and load-more, so both indicators are
                // stopped. Guarded in case the callback arrives after mRefresh has been cleared.
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
                carAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(CarManageActivity.this, false);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                }
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refreshData() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the call so the response replaces the list instead of appending to
                // it.
                currentPage = 1;
                interList(currentPage, 20);
            }
        });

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

    //加载更多
    void moreRefresh() {
        // Example: with 45 cars, loads bring the list to 20, 40, then 45; at 45 the size is no
        // longer below the total, so only the spinner is stopped and no page is requested.
        if (dataList.size() < totalCount) {
            currentPage++;
            interList(currentPage, 20);
        } else {
            mRefresh.finishLoadmore();
        }
    }

    //收到事件后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            switch (eventBusBean.getCode()) {
                // Code 17 reloads from page 1, like a pull-to-refresh but without the pull
                // indicator.
                case 17:
                    currentPage = 1;
                    interList(currentPage, 20);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so EventBus stops delivering events to the destroyed
        // activity.
        EventBusUtil.unregister(this);
    }

}
