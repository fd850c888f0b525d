/*
 * Lists engine displacements for the car line held in the intent's CarCreate and passes the choice
 * on to YearActivity. initView sets the header from CarCreate and seeds the list with an "unknown"
 * entry. initData then requests that line's displacements and appends them. Tapping an entry
 * writes the displacement into the same CarCreate, an empty string for the first entry, and starts
 * the next screen with it. The activity also adds itself to Constant.modelActivityList.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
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
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.mine.adapter.DisplacementAdapter;
import com.syrorio.garage.mine.model.CarCreate;
import com.syrorio.garage.utils.Constant;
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

/**
 * 选择排量界面
 */
public class DisplacementActivity extends BaseActivity {

    @BindView(R.id.iv_car_logo)
    ImageView ivCarLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;
    @BindView(R.id.rv_car_create)
    RecyclerView rvCarDisplacement;


    /**
     * Entry 0 is the "unknown" string; server results are appended after it, so position 0 always
     * means unknown.
     */
    private List<String> displacementList;
    private DisplacementAdapter displacementAdapter;
    private CarCreate carCreate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_create;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Constant.modelActivityList.add(this);
        // initView must run first, because it reads carCreate from the intent and initData uses
        // its line id.
        initView();
        initData();
    }

    public void initView() {
        setToolBarTitle(getString(R.string.displacement_select_displacement));
        displacementList = new ArrayList<>();
        displacementList.add(getString(R.string.displacement_unknown));
        carCreate = (CarCreate) getIntent().getSerializableExtra("carCreate");
        // The logo is loaded from a fixed base address plus CarCreate's logo path, with a
        // placeholder brand image.
        ImageLoader.showImage(this, "https://files.example/" + carCreate.getCarLogoUrl(), ivCarLogo, R.mipmap.placeholder_brand);
        // The header joins brand, line and model, separated by two spaces.
        tvBrandName.setText(String.format("%s  %s  %s", carCreate.getBrandName(), carCreate.getLineName(), carCreate.getModelName()));
        tvSelectContent.setText(R.string.displacement_please_select_displacement);

        displacementAdapter = new DisplacementAdapter(R.layout.item_car_line, displacementList);
        rvCarDisplacement.setLayoutManager(new LinearLayoutManager(this));
        rvCarDisplacement.setAdapter(displacementAdapter);

        // 选择年款
        displacementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String displacement = (String) adapter.getData().get(position);
                Intent intent = new Intent(DisplacementActivity.this, YearActivity.class);
                // The same CarCreate object is changed and sent on, so picking again after coming
                // back overwrites the earlier displacement.
                carCreate.setDisplacement(position == 0 ? "" : displacement);
                intent.putExtra("carCreate", carCreate);
                startActivity(intent);
            }
        });
    }

    public void initData() {
        getDisplacement(carCreate.getLineId());
    }

    /**
     * 获取排量
     */
    public void getDisplacement(String lineId) {
        PageManager.showLoading(this, true);
        // The body is a JSON object with the single key "lineId". The loading indicator shown
        // above is hidden in both callbacks.
        HashMap<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ListResult<String>> displacementCall = HttpManager.getHttpService().getDisplacement(body);

        HttpManager.enqueue(displacementCall, new HttpManager.OnResultListener<ListResult<String>>() {

            @Override
            public void onSuccess(Call<ListResult<String>> call, Response<ListResult<String>> response) throws IOException {
                PageManager.showLoading(DisplacementActivity.this, false);
                ListResult<String> body = response.body();
                if (body.getResult() == 0) {
                    List<String> data = body.getData();
                    // Results are appended, not replaced. A non-zero result leaves only the
                    // "unknown" entry.
                    displacementList.addAll(data);
                    displacementAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(DisplacementActivity.this, false);
            }
        });
    }
}
