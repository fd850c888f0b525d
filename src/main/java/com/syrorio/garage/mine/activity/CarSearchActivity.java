/*
 * Searches cars by the text typed into the search box and shows the matches twenty at a time in a
 * list. Pressing the keyboard's search action resets currentPage to 1, clears dataList and calls
 * getCarInfo. Scrolling to the end runs moreRefresh, which asks for the next page while fewer than
 * totalCount rows are loaded. getCarInfo's callback writes totalCount and dataList, which the
 * adapter shares, then updates the loading and empty pages. Taps inside a row either offer to dial
 * the car's phone or open CarDetailActivity with that row's CarInfo.
 */
package com.syrorio.garage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.CarManageAdapter;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.DiscernCarBean;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CarSearchActivity extends BaseActivity {

    @BindView(R.id.et_car_search)
    EditText mCarSearch;
    @BindView(R.id.iv_car_search)
    ImageView mCarClose;
    @BindView(R.id.tv_car_cancel)
    TextView mCarCancel;
    @BindView(R.id.rv_car_search)
    RecyclerView mRvSearch;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;

    private CarManageAdapter carSearchAdapter;
    /**
     * Raw list from the last accepted reply; it is read only inside getCarInfo's success callback.
     */
    private List<CarInfo> carList;

    /**
     * The adapter was built on this list, so it is only cleared and refilled, never reassigned; a
     * new list would leave the adapter drawing the old one.
     */
    private List<CarInfo> dataList;
    /**
     * Row count the server reports for the current query; it stays 0 until the first reply and
     * gates load-more.
     */
    private int totalCount;

    /**
     * One-based page of the latest request; getCarInfo compares each reply's page against it.
     */
    int currentPage=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_car;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Pull-down refresh is turned off, so of the listeners set in refreshData only load-more
        // can fire.
        mRefresh.setEnableRefresh(false);

        dataList = new ArrayList<>();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        carSearchAdapter = new CarManageAdapter(R.layout.item_car_manager, dataList);
        mRvSearch.setAdapter(carSearchAdapter);
        refreshData();
        carSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.item_call_phone:
                            // position indexes dataList, the same list the adapter draws, so it
                            // names the tapped row.
                            if (!TextUtils.isEmpty(dataList.get(position).getPhone())) {
                                DialogUtil.showDialDialog(CarSearchActivity.this, dataList.get(position).getPhone());
                            } else {
                                ToastUtils.shortShow("暂无电话，请至车辆详情中添加");
                            }
                            break;
                        case R.id.item_ll_manage:
                            Intent intent = new Intent(CarSearchActivity.this, CarDetailActivity.class);
                            CarInfo carInfo = dataList.get(position);
                            // These extras go to CarDetailActivity; putExtra accepts carInfo only
                            // because CarInfo is Serializable or Parcelable.
                            intent.putExtra("existCarId", true);
                            intent.putExtra("from", "2");
                            intent.putExtra("carInfo", carInfo);
                            startActivity(intent);
                            break;
                    }
                }
        });

        mCarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit, deletions included, shows the clear icon; afterTextChanged runs after
                // this and hides it again once the box is empty, so removing the last character
                // leaves it hidden.
                mCarClose.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mCarClose.setVisibility(View.GONE);
                }
            }
        });

        mCarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions lets the
                // editor's default handling run. A blank query still returns true, so the keyboard
                // is hidden and nothing else happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }

                    if (!ToolUtil.isStringNull(ToolUtil.getText(mCarSearch))) {

                        // currentPage must be 1 before the request goes out, because getCarInfo
                        // drops any reply whose page differs; clearing dataList empties the list
                        // at once instead of waiting for the reply.
                        currentPage=1;
                        PageManager.showLoading(CarSearchActivity.this,"搜索中...",true);
                        dataList.clear();
                        getCarInfo(ToolUtil.getText(mCarSearch),currentPage,20);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_car_search, R.id.tv_car_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_car_search:
                // Setting empty text also fires afterTextChanged, which hides the icon as well.
                mCarSearch.setText("");
                mCarClose.setVisibility(View.GONE);
                break;
            case R.id.tv_car_cancel:
                //关闭当前软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before finish so it does not stay over the screen
                // underneath.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
        }
    }

    /**
     * Fetches one page of cars matching carNum. When currentPage is above 1, a non-empty page is
     * appended. Otherwise a non-null list replaces dataList. totalCount from the server drives
     * load-more and the empty page. A reply for a page other than currentPage, one that a new
     * search overtook, is dropped; a failed load-more gives its page back.
     */
    public void getCarInfo(String carNum, int pageIndex, int pageSize){

        Call<ObjectResult<DiscernCarBean>> carForCarNumCall = HttpManager.getHttpService().getCarforCarNum(carNum, pageIndex, pageSize);
        HttpManager.enqueue(carForCarNumCall, new HttpManager.OnResultListener<ObjectResult<DiscernCarBean>>() {
                @Override
                public void onSuccess(Call<ObjectResult<DiscernCarBean>> call, Response<ObjectResult<DiscernCarBean>> response) throws IOException {
                    // Example: after page 2 is loaded, currentPage is 2; a new search sets it to
                    // 1, so when a page 2 reply arrives, 2 differs from 1 and the reply is
                    // discarded.
                    if (pageIndex != currentPage) {
                        return;
                    }
                    DiscernCarBean bean = response.body().getData();
                    totalCount =bean.getTotalcount();
                    carList = bean.getCarList();
                    // After the stale check currentPage equals pageIndex, so this appends for
                    // later pages and replaces for the first.
                    if (currentPage > 1) {

                        if (carList != null && carList.size() > 0) {
                            dataList.addAll(carList);
                        }
                    } else {

                        // On the first page a null list leaves dataList as it was; the search
                        // action has already cleared it.
                        if (carList != null) {
                            dataList.clear();
                            dataList.addAll(carList);

                        }

                    }
                    if (mRefresh!=null) {
                        mRefresh.finishLoadmore();
                        mRefresh.finishRefresh();
                    }
                    carSearchAdapter.notifyDataSetChanged();
                    // The empty page is shown only when the server reports no rows at all, not
                    // when a later page comes back empty.
                    PageManager.showEmpty(CarSearchActivity.this,R.mipmap.ic_empty_car,"没有搜索到相关车辆",totalCount<1);
                    PageManager.showLoading(CarSearchActivity.this,"搜索中...",false);
                }

                @Override
                public void onError(Throwable t) {
                    PageManager.showLoading(CarSearchActivity.this,"搜索中...",false);
                    // Rolls back only while the failed page is still current: if page 3 fails with
                    // currentPage 3, it drops to 2 and the next load-more asks for page 3 again; a
                    // failed first page stays at 1.
                    if (pageIndex > 1 && pageIndex == currentPage) {
                        currentPage--;
                    }
                    if (mRefresh!=null) {
                        mRefresh.finishLoadmore();
                        mRefresh.finishRefresh();
                    }
                }
         });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
        //关闭当前软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void refreshData() {
        // This listener fires only if pull-down refresh is enabled, and init turns it off.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getCarInfo(ToolUtil.getText(mCarSearch), 1, 20);
            }
        });

        mRefresh.setOnLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                moreRefresh();
            }


            // Required by OnRefreshLoadmoreListener; the pull-down listener is the one set just
            // above.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
    }

    void moreRefresh() {
        currentPage++;
        // Example: with 40 of 45 rows loaded, the next page is requested; with 45 of 45, nothing
        // is sent.
        if (dataList.size() < totalCount) {
            getCarInfo(ToolUtil.getText(mCarSearch),currentPage, 20);

        }
        // A separate check rather than an else: once a request is sent, dataList has not grown
        // yet, so the spinner stays until getCarInfo's callback stops it; with nothing left to
        // load, it is stopped here.
        if (dataList.size() >= totalCount) {

            mRefresh.finishLoadmore();

        }

    }
}
