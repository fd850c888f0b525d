/*
 * Lists the car lines of the brand carried in the incoming "carCreate" extra, and passes the
 * chosen line on to ModelActivity. init first reads the CarCreate and fills the header with the
 * brand logo and name. It then binds a LineAdapter over lineList and posts the brandId as JSON to
 * getLineData through HttpManager. When the reply's result is 0, the returned items are appended
 * to lineList and the adapter is refreshed. Tapping a row writes that line's id and name into the
 * same CarCreate object and forwards it, under the same extra key, to the next screen.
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
import com.syrorio.garage.mine.adapter.LineAdapter;
import com.syrorio.garage.mine.model.CarCreate;
import com.syrorio.garage.mine.model.LineBean;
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

public class LineActivity extends BaseActivity {

    @BindView(R.id.iv_car_logo)
    ImageView ivCarLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;
    @BindView(R.id.rv_car_create)
    RecyclerView rvCarLine;

    /**
     * The same list instance is handed to LineAdapter in initView, so appending to it and calling
     * notifyDataSetChanged is what updates the rows. Assigning a new list here later would leave
     * the adapter showing the old one.
     */
    private List<LineBean> lineList;
    private LineAdapter lineAdapter;
    /**
     * The selection record received from the previous screen; this screen adds lineId and lineName
     * to it and sends it on.
     */
    private CarCreate carCreate;

    @Override
    protected int getLayoutId() {
        // ModelActivity uses the same layout, so both screens bind the same four view ids.
        return R.layout.activity_car_create;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Constant.modelActivityList.add(this);
        // The order matters: initData creates lineList and reads carCreate, initView needs that
        // list for the adapter, setListener needs the adapter, and the request needs carCreate's
        // brandId.
        initData();
        initView();
        setListener();
        getLineData(carCreate.getBrandId());
    }

    public void initData() {
        setToolBarTitle(getString(R.string.line_select_line));
        lineList = new ArrayList<>();
        // Precondition: the starting intent must carry a CarCreate under "carCreate". Without it
        // carCreate is null and the next lines throw.
        carCreate = (CarCreate) getIntent().getSerializableExtra("carCreate");
        // The logo address is a fixed image host with carCreate's logo path appended; the brand
        // placeholder shows until the image loads.
        ImageLoader.showImage(this, "https://img.garage.example/" + carCreate.getCarLogoUrl(), ivCarLogo, R.mipmap.placeholder_brand);
        tvBrandName.setText(carCreate.getBrandName());
        tvSelectContent.setText(R.string.line_please_select_line);
    }

    public void initView() {
        rvCarLine.setLayoutManager(new LinearLayoutManager(this));
        lineAdapter = new LineAdapter(R.layout.item_car_line, lineList);
        rvCarLine.setAdapter(lineAdapter);
    }

    private void setListener() {
        lineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LineActivity.this, ModelActivity.class);
                LineBean lineBean = (LineBean) adapter.getData().get(position);
                // The numeric id is stored as text, so id 12 becomes "12". The object is changed
                // in place, so coming back and tapping another line overwrites the earlier choice
                // before it is forwarded.
                carCreate.setLineId(String.valueOf(lineBean.getId()));
                carCreate.setLineName(lineBean.getName());
                intent.putExtra("carCreate", carCreate);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the body {"brandId": brandId}; for brandId "5" the JSON sent is {"brandId":"5"}.
     */
    public void getLineData(String brandId) {
        // The loading indicator is turned on here and turned off in both callbacks, so it clears
        // on success and on failure.
        PageManager.showLoading(this,true);
        HashMap<String, String> map = new HashMap<>();
        map.put("brandId", brandId);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ListResult<LineBean>> lineDataCall = HttpManager.getHttpService().getLineData(body);
        HttpManager.enqueue(lineDataCall, new HttpManager.OnResultListener<ListResult<LineBean>>() {
            @Override
            public void onSuccess(Call<ListResult<LineBean>> call, Response<ListResult<LineBean>> response) throws IOException {
                PageManager.showLoading(LineActivity.this,false);
                ListResult<LineBean> body = response.body();
                // Only result 0 fills the list; any other result leaves it empty, with the loader
                // already hidden.
                if (body.getResult() == 0) {
                    List<LineBean> data = body.getData();
                    // Rows are appended, not replaced. This holds because the request runs once,
                    // from init.
                    lineList.addAll(data);
                    lineAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed request only hides the loader; the list stays empty and no message is
                // shown.
                PageManager.showLoading(LineActivity.this,false);
            }
        });
    }
}
