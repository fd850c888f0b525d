package com.syrorio.garage.base;

import android.os.Bundle;

import com.syrorio.garage.R;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.utils.SpUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The main screen, host of the tabs. It keeps the store detail under "personalDetail" for the tabs
 * that read it.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getStoreDetail();
    }

    private void getStoreDetail() {
        Call<ObjectResult<StoreDetailBean>> call = HttpManager.getHttpService().getStoreDetail();
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ObjectResult<StoreDetailBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<StoreDetailBean>> call, Response<ObjectResult<StoreDetailBean>> response) throws IOException {
                SpUtil.putData("personalDetail", response.body().getData());
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }
}
