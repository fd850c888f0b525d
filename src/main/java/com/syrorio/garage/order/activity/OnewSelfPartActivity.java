/*
 * Collects a new self-sourced part's name, prices, brand and model, checks them, and sends them as
 * a JSON body to the create-self-part service. The toolbar's save button calls vertifyNull, which
 * shows one toast for the first failed check, or calls createSelfPart when every check passes. On
 * a zero result the reply's data is parsed into the new part's id, the entered values are copied
 * into a PartEntity, it is posted on the event bus with code 12, and the screen closes.
 */
package com.syrorio.garage.order.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新建自采件模块
 */

public class OnewSelfPartActivity extends BaseActivity {

    /**
     * Five input fields bound by id from the layout; they are read as raw text only at save time.
     */
    @BindView(R.id.et_part_name)
    EditText etPartName;
    @BindView(R.id.et_supplyPrice)
    EditText etSupplyPrice;
    @BindView(R.id.et_salePrice)
    EditText etSalePrice;
    @BindView(R.id.et_brand_name)
    EditText etBrandName;
    @BindView(R.id.et_model_name)
    EditText etModelName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_o_new_self_part;
    }

    /**
     * initView attaches the save handler and must run before the user can save; setListener
     * attaches the price watchers.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }


    private void initView() {
        setToolBarTitle("新建自采件");
        // The base toolbar's right text view is reused as the save button: it is made visible,
        // labelled, and wired to validation.
        TextView rightBar = getTextRight();
        rightBar.setVisibility(View.VISIBLE);
        rightBar.setText("保存");
        rightBar.setTextColor(Color.BLACK);
        rightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vertifyNull();
            }
        });
    }


    private void setListener() {
        //设置保留小数点后两位
        etSupplyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of the supply price, so input is held to two decimal places
                // as it is typed; `this` here is the watcher, not the activity.
                ToolUtil.keep2Decimal(this, s, etSupplyPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same two-decimal restriction is applied to the sale price field.
                ToolUtil.keep2Decimal(this, s, etSalePrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * toast. Part name and sale price must be non-blank; supply price, brand and model have no
     * blank check, only upper limits.
     */
    private void vertifyNull() {
        String partName = etPartName.getText().toString();
        final String supplyPrice = etSupplyPrice.getText().toString();
        final String salePrice = etSalePrice.getText().toString();
        final String brandName = etBrandName.getText().toString();
        final String modelName = etModelName.getText().toString();
        if (ToolUtil.isStringNull(partName)) {
            ToastUtils.showToast(OnewSelfPartActivity.this, "请输入配件名称");
        } else if (partName.length() > 20) {
            ToastUtils.showToast(OnewSelfPartActivity.this, "配件名称长度不能超过20");
        } else if (ToolUtil.isStringNull(salePrice)) {
            ToastUtils.showToast(OnewSelfPartActivity.this, "请输入销售价格");
        } else if ((ToolUtil.convertToDouble(salePrice, 0)) > 99999.99) {
            ToastUtils.showToast(OnewSelfPartActivity.this, "销售价格不能超过99999.99元");
        } else if ((ToolUtil.convertToDouble(supplyPrice, 0)) > 99999.99) {
            ToastUtils.showToast(OnewSelfPartActivity.this, "采购价格不能超过99999.99元");
        } else if (brandName.length() > 10) {
            ToastUtils.showToast(OnewSelfPartActivity.this, "品牌名称长度不能大于10");
        } else if (modelName.length() > 20) {
            ToastUtils.showToast(OnewSelfPartActivity.this, "规格型号长度不能大于20");
        } else if (ToolUtil.noDoubleClick()) {
            createSelfPart(partName, supplyPrice, salePrice, brandName, modelName);
        }
    }


    /**
     * 创建自采配件
     */
    public void createSelfPart(final String partName, final String supplyPrice, final String salePrice, final String brandName, final String modelName) {
        // The loading indicator is shown here and hidden in both callbacks, so every finished
        // request clears it.
        PageManager.showLoading(OnewSelfPartActivity.this, "保存中...", true);
        // The keys name, supplyPrice, salePrice, brand and model form the request JSON; prices are
        // sent as the strings typed, not as numbers.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", partName);
        paramsMap.put("supplyPrice", supplyPrice);
        paramsMap.put("salePrice", salePrice);
        paramsMap.put("brand", brandName);
        paramsMap.put("model", modelName);
        String jsonParams = JSON.toJSONString(paramsMap);
        TlogUtils.e("jsonParams=" + jsonParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<String>> selfPartCall = HttpManager.getHttpService().createSelfPart(requestBody);
        HttpManager.enqueue(selfPartCall, new HttpManager.OnResultListener<ObjectResult<String>>() {
            @Override
            public void onSuccess(Call<ObjectResult<String>> call, Response<ObjectResult<String>> response) throws IOException {
                PageManager.showLoading(OnewSelfPartActivity.this, "保存中...", false);
                ObjectResult<String> body = response.body();
                // A result of 0 is treated as success; any other result only hides the loading
                // indicator and leaves the form open for another try.
                if (body.getResult() == 0) {
                    PartEntity partEntity = new PartEntity();
                    String data = body.getData();
                    partEntity.setProductModel(modelName);
                    // The server's data string is parsed into the new part's id.
                    partEntity.setProductId(ToolUtil.getIntParseString(data));
                    partEntity.setProductName(partName);
                    partEntity.setProductBrandName(brandName);
                    partEntity.setProductSupplyPrice(supplyPrice);
                    partEntity.setProductSalePrice(salePrice);
                    // The new part starts with a count of 1, and its modified price equals the
                    // sale price.
                    partEntity.setPartCount(1);
                    partEntity.setModifyPrice(salePrice);
                    partEntity.setShorthand(getResources().getString(R.string.dis_recently_add));
                    // Receivers of code 12 get the filled PartEntity; finish follows, so the
                    // screen closes only after the event is posted.
                    EventBusUtil.postEvent(new EventBusBean<>(12, partEntity));
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failure only hides the indicator; no message is shown here, and the entered
                // values stay in the fields.
                PageManager.showLoading(OnewSelfPartActivity.this, "保存中...", false);
            }
        });
    }
}
