package com.syrorio.garage.base;

import android.os.Bundle;

import com.syrorio.garage.R;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.SpUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The main screen, host of the tabs. It keeps the store detail under "personalDetail" for the tabs
 * that read it, and fetches it again when the store's logo changed (event 211), telling the tabs
 * with event 212.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        getStoreDetail();
    }

    private void getStoreDetail() {
        Call<ObjectResult<StoreDetailBean>> call = HttpManager.getHttpService().getStoreDetail();
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ObjectResult<StoreDetailBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<StoreDetailBean>> call, Response<ObjectResult<StoreDetailBean>> response) throws IOException {
                SpUtil.putData("personalDetail", response.body().getData());
                EventBusUtil.postEvent(new EventBusBean(212));
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventBusBean eventBusBean) {
        if (eventBusBean.getCode() == 211) {
            getStoreDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
