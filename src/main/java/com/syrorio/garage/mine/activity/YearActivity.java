/*
 * Final step of a car selection chain. It shows the chosen brand, line, model and displacement,
 * asks the server for the matching production years, and lists them after a leading "unknown" row.
 * Tapping a row writes the year into the CarCreate, posts it as event 30, and finishes every
 * screen registered in Constant.modelActivityList. init registers this screen in that list first.
 * initData must run before initView, which uses yearLists, and before getYear, which reads
 * carCreate.
 */
package com.syrorio.garage.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.mine.adapter.DisplacementAdapter;
import com.syrorio.garage.mine.model.CarCreate;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ImageLoader;
import com.syrorio.garage.utils.PageManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class YearActivity extends BaseActivity {

    @BindView(R.id.iv_car_logo)
    ImageView ivCarLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;
    @BindView(R.id.rv_car_create)
    RecyclerView rvYear;
    /**
     * Read from the Intent extra "carCreate". It carries the earlier selections and receives the
     * chosen year.
     */
    private CarCreate carCreate;
    private DisplacementAdapter yearAdapter;
    /**
     * Row 0 is always the "unknown" entry and server years are appended after it. The adapter
     * shares this list, so adding to it and notifying refreshes the rows.
     */
    private List<String> yearLists;
    private CarInfo carInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_create;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registering lets the item click close this screen together with the earlier selection
        // screens.
        Constant.modelActivityList.add(this);
        initData();
        initView();
        // Depends on carCreate having been set in initData.
        getYear(carCreate.getLineId(), carCreate.getDisplacement());
    }


    public void initData() {
        setToolBarTitle(getString(R.string.year_select_year));
        yearLists = new ArrayList<>();
        yearLists.add(getString(R.string.year_unknown));

        // The caller must put a CarCreate under "carCreate", because every later step reads it.
        carCreate = (CarCreate) getIntent().getSerializableExtra("carCreate");

        // The logo address is a fixed base followed by the relative path from carCreate, with a
        // placeholder shown until the image loads.
        ImageLoader.showImage(this, "https://images.example/" + carCreate.getCarLogoUrl(), ivCarLogo,R.mipmap.placeholder_brand);
        // The four selected values are joined with two spaces each.
        tvBrandName.setText(String.format("%s  %s  %s  %s", carCreate.getBrandName(),
                carCreate.getLineName(), carCreate.getModelName(), carCreate.getDisplacement()));
        tvSelectContent.setText(R.string.year_please_select_year);
    }

    public void initView() {
        yearAdapter = new DisplacementAdapter(R.layout.item_car_line, yearLists);
        rvYear.setLayoutManager(new LinearLayoutManager(this));
        rvYear.setAdapter(yearAdapter);

        yearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String year = (String) adapter.getData().get(position);
                // 返回数据
                carCreate.setYear(position == 0 ? "" : year);
                // Event code 30 carries the completed CarCreate to any subscriber.
                EventBusUtil.postEvent(new EventBusBean<>(30, carCreate));
                // Finishes every registered screen, including this one; screens already finishing
                // are skipped.
                for (Activity activity : Constant.modelActivityList) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        });

    }


    // 获取年份列表
    public void getYear(String lineId, String carDisplacement) {
        // The loading indicator is shown here and hidden in both the success and the error
        // callbacks.
        PageManager.showLoading(this, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("displacement", carDisplacement);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ListResult<String>> yearListCall = HttpManager.getHttpService().getYearList(body);
        HttpManager.enqueue(yearListCall, new HttpManager.OnResultListener<ListResult<String>>() {

            @Override
            public void onSuccess(Call<ListResult<String>> call, Response<ListResult<String>> response) throws IOException {
                PageManager.showLoading(YearActivity.this, false);
                ListResult<String> body = response.body();
                // Only result 0 adds years; any other result leaves just the "unknown" row.
                if (body.getResult() == 0) {
                    List<String> data = body.getData();
                    yearLists.addAll(data);
                    yearAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(YearActivity.this, false);
            }
        });

    }
}
