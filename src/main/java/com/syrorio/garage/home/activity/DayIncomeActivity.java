/*
 * Shows a list of daily income records fetched from the server. init creates an empty list, starts
 * the request and gives that same list to a DayIncomeAdapter on a vertical RecyclerView. It then
 * shows a loading indicator. The request callback appends the returned rows to the shared list,
 * tells the adapter to refresh, and hides the indicator on both success and error.
 */
package com.syrorio.garage.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.home.adapter.DayIncomeAdapter;
import com.syrorio.garage.home.model.DayIncomeBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.utils.PageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DayIncomeActivity extends BaseActivity {

    @BindView(R.id.rv_day_income)
    RecyclerView mRvIncome;
    /**
     * Owned here and shared by reference with the adapter, so appending to it and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private List<DayIncomeBean> dayIncomeLists;
    private DayIncomeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_income;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolBarTitle(getString(R.string.title_day_income));

        // Must exist before interData runs, because the success callback appends to this list.
        dayIncomeLists = new ArrayList<>();
        interData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvIncome.setLayoutManager(linearLayoutManager);
        adapter = new DayIncomeAdapter(R.layout.item_day_income, dayIncomeLists, this);
        mRvIncome.setAdapter(adapter);
        mRvIncome.setNestedScrollingEnabled(false);

        PageManager.showLoading(this, "加载中...", true);
    }

    private void interData() {
        Call<ListResult<DayIncomeBean>> resultCall = HttpManager.getHttpService().getDayIncome();
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ListResult<DayIncomeBean>>() {

            @Override
            public void onSuccess(Call<ListResult<DayIncomeBean>> call, Response<ListResult<DayIncomeBean>> response) throws IOException {
                // A null or empty data list adds nothing, yet the adapter is still refreshed and
                // the loading indicator is still hidden.
                List<DayIncomeBean> dayList = response.body().getData();
                if (dayList != null && dayList.size() > 0) {
                    dayIncomeLists.addAll(dayList);
                }
                adapter.notifyDataSetChanged();
                PageManager.showLoading(DayIncomeActivity.this, "加载中...", false);
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(DayIncomeActivity.this, "加载中...", false);
            }
        });
    }
}
