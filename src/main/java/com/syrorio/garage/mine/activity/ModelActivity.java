/*
 * The step after the line choice: lists the model names for the brand and line carried in
 * "carCreate", and forwards the choice to DisplacementActivity. init reads the CarCreate and shows
 * the logo with a "brand  line" header. It binds a DisplacementAdapter over the modelList strings,
 * then posts brandId and lineId as JSON to getModel. When the result is 0, the names are appended
 * and the adapter refreshed. Tapping a name stores it as modelName in the same CarCreate and
 * passes that object on under the same extra key.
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

public class ModelActivity extends BaseActivity {
    @BindView(R.id.iv_car_logo)
    ImageView ivCarLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;
    @BindView(R.id.rv_car_create)
    RecyclerView rvModel;

    /**
     * Arrives with brand and line already set; this screen adds only the model name.
     */
    private CarCreate carCreate;
    private DisplacementAdapter modelAdapter;
    /**
     * Plain name strings. This same list instance is given to the adapter, so appending to it is
     * what refreshes the rows.
     */
    private List<String> modelList;

    @Override
    protected int getLayoutId() {
        // The same layout as LineActivity, so the header and list views share their ids.
        return R.layout.activity_car_create;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Constant.modelActivityList.add(this);
        // initData must run first: it creates modelList and reads carCreate, which initView and
        // the request both need.
        initData();
        initView();
        getModelData(carCreate.getBrandId(), carCreate.getLineId());
    }

    public void initData() {
        setToolBarTitle(getString(R.string.model_select_model));
        modelList = new ArrayList<>();
        // Precondition: the extra must be a CarCreate that already holds lineId and lineName, or
        // the request and the header use missing values.
        carCreate = (CarCreate) getIntent().getSerializableExtra("carCreate");
        ImageLoader.showImage(this, "https://img.garage.example/" + carCreate.getCarLogoUrl(), ivCarLogo, R.mipmap.placeholder_brand);
        // Two spaces separate the parts, so brand "Brand" and line "Line" show as "Brand  Line".
        tvBrandName.setText(String.format("%s  %s", carCreate.getBrandName(), carCreate.getLineName()));
        tvSelectContent.setText(R.string.newcar_select_carmodel);
    }

    public void initView() {
        modelAdapter = new DisplacementAdapter(R.layout.item_car_line, modelList);
        rvModel.setLayoutManager(new LinearLayoutManager(this));
        rvModel.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are plain strings, so the tapped row's text itself becomes modelName.
                String modelStr = (String) adapter.getData().get(position);
                Intent intent = new Intent(ModelActivity.this, DisplacementActivity.class);
                // carCreate is changed in place, so choosing again after coming back overwrites
                // the previous model.
                carCreate.setModelName(modelStr);
                intent.putExtra("carCreate", carCreate);
                startActivity(intent);

            }
        });
    }

    private void getModelData(String brandId, String lineId) {
        PageManager.showLoading(this, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("brandId", brandId);
        // The body holds both keys, e.g. {"brandId":"5","lineId":"12"}; HashMap gives no fixed key
        // order.
        map.put("lineId", lineId);
        String params = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params);
        Call<ListResult<String>> modelCall = HttpManager.getHttpService().getModel(requestBody);
        HttpManager.enqueue(modelCall, new HttpManager.OnResultListener<ListResult<String>>() {
            @Override
            public void onSuccess(Call<ListResult<String>> call, Response<ListResult<String>> response) throws IOException {
                PageManager.showLoading(ModelActivity.this, false);
                ListResult<String> body = response.body();
                // Only result 0 fills the list; other results just leave the loader hidden.
                if (body.getResult() == 0) {
                    List<String> data = body.getData();
                    // Rows are appended, not replaced, which is correct only because the request
                    // runs once, from init.
                    modelList.addAll(data);
                    modelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failure only hides the loader; the list stays empty with no message.
                PageManager.showLoading(ModelActivity.this, false);
            }
        });
    }
}
