/*
 * Runs a form screen for creating a self-sourced part: the toolbar's save button validates the six
 * inputs and, once every check passes, sends them as JSON to the server. vertifyNull applies the
 * checks in a fixed order and passes the raw strings to createSelfPart. On a zero result code,
 * createSelfPart builds a PartEntity from the entered values plus the id the server returns. It
 * posts that entity on the event bus with code 20 and closes the screen. A loading indicator
 * covers the request and is hidden in both the success and the error callback.
 */
package com.syrorio.garage.mine.activity;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fields below are package-visible so the generated binding class can assign them from the
 * layout.
 */
public class PnewSelfPartActivity extends BaseActivity {

    @BindView(R.id.et_part_name)
    EditText etPartName;
    @BindView(R.id.et_supplyPrice)
    EditText etSupplyPrice;
    @BindView(R.id.et_salePrice)
    EditText etSalePrice;
    @BindView(R.id.et_part_count)
    EditText etPartCount;
    @BindView(R.id.et_brand_name)
    EditText etBrandName;
    @BindView(R.id.et_model_name)
    EditText etModelName;

    @Override
    protected int getLayoutId() {
        // The layout must contain all six ids bound below, or binding fails.
        return R.layout.activity_p_new_self_part;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }


    private void setListener() {
        //筛选价格输入框小数点位数
        etSupplyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ToolUtil.keep2Decimal(this, s, etSupplyPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sale price gets the same per-change decimal handling as supply price, so both fields are
        // restricted before vertifyNull reads them.
        etSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ToolUtil.keep2Decimal(this, s, etSalePrice);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        setToolBarTitle("新建自采件");
        // Turns the base activity's right-hand toolbar text into a black "save" action that starts
        // validation.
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

    /**
     * Only the first failing check shows a toast, and nothing is sent unless all pass. Example:
     * name "Filter", supply "120.5", sale "150", count "1000" fails at the 999 limit. Count "5"
     * passes both count checks as 5.0. Empty brand and model are allowed, since only their lengths
     * are capped.
     */
    private void vertifyNull() {
        String partName = etPartName.getText().toString();
        final String supplyPrice = etSupplyPrice.getText().toString();
        String salePrice = etSalePrice.getText().toString();
        String partCount = etPartCount.getText().toString();
        final String brandName = etBrandName.getText().toString();
        final String modelName = etModelName.getText().toString();
        if (ToolUtil.isStringNull(partName)) {
            ToastUtils.showToast(this, "请输入配件名称");
        }else if (partName.length() > 20){
            ToastUtils.showToast(this, "配件名称长度不能超过20");
        }else if (ToolUtil.isStringNull(supplyPrice)) {
            ToastUtils.showToast(this, "请输入采购价格");
        } else if (ToolUtil.convertToDouble(supplyPrice, 0) > 99999.99) {
            ToastUtils.showToast(this, "采购价格不能超过99999.99元");
        } else if (ToolUtil.isStringNull(salePrice)) {
            ToastUtils.showToast(this, "请输入销售价格");
        } else if (ToolUtil.convertToDouble(salePrice, 0) > 99999.99) {
            ToastUtils.showToast(this, "销售价格不能超过99999.99元");
        } else if (ToolUtil.convertToDouble(partCount, 0) == 0) {
            ToastUtils.showToast(this, "请输入采购数量");
        } else if (ToolUtil.convertToDouble(partCount, 0) > 999) {
            ToastUtils.showToast(this, "采购数量不能大于999");
        } else if (brandName.length() > 10) {
            ToastUtils.showToast(this, "品牌名称长度不能大于10");
        } else if (modelName.length() > 20) {
            ToastUtils.showToast(this, "规格型号长度不能大于20");
        } else if (ToolUtil.noDoubleClick()) {
            createSelfPart(partName,supplyPrice,salePrice,partCount,brandName,modelName);
        }
    }

    /**
     * Prices and quantity are sent as the strings typed, not as parsed numbers.
     */
    public void createSelfPart(final String partName, final String supplyPrice, final String salePrice,
                               final String partCount, final String brandName, final String modelName) {
        PageManager.showLoading(this, "保存中...", true);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", partName);
        paramsMap.put("supplyPrice", supplyPrice);
        paramsMap.put("salePrice",salePrice);
        paramsMap.put("quantity", partCount);
        paramsMap.put("brand", brandName);
        paramsMap.put("model", modelName);
        // The map keys become the JSON property names of the request body.
        String jsonParams = JSON.toJSONString(paramsMap);
        TlogUtils.e("jsonParams=" + jsonParams);
        // Wraps the JSON text as a UTF-8 application/json body for the Retrofit call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<String>> selfPartCall = HttpManager.getHttpService().createSelfPart(requestBody);
        // HttpManager.enqueue runs the call asynchronously and reports back through this listener.
        HttpManager.enqueue(selfPartCall, new HttpManager.OnResultListener<ObjectResult<String>>() {
            @Override
            public void onSuccess(Call<ObjectResult<String>> call, Response<ObjectResult<String>> response) throws IOException {
                PageManager.showLoading(PnewSelfPartActivity.this, "保存中...", false);
                ObjectResult<String> body = response.body();
                // A result of 0 counts as success; the returned data string is parsed into the new
                // product id.
                if (body.getResult() == 0) {
                    PartEntity partEntity = new PartEntity();
                    String data = body.getData();
                    partEntity.setProductModel(modelName);
                    partEntity.setProductId(ToolUtil.getIntParseString(data));
                    partEntity.setProductName(partName);
                    partEntity.setProductBrandName(brandName);
                    partEntity.setProductSupplyPrice(supplyPrice);
                    partEntity.setProductSalePrice(salePrice);
                    // The count is stored twice, as the stock string and as a parsed int part
                    // count. The modify price starts equal to the sale price.
                    partEntity.setProductStock(partCount);
                    partEntity.setPartCount(ToolUtil.getIntParseString(partCount));
                    partEntity.setModifyPrice(salePrice);
                    // Subscribers listening for event code 20 receive the new entity before this
                    // screen finishes.
                    EventBusUtil.postEvent(new EventBusBean<>(20, partEntity));
                    ToastUtils.showToast(PnewSelfPartActivity.this, "保存成功,已加入购物车");
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the loading indicator is hidden, so the form stays filled for
                // another attempt.
                PageManager.showLoading(PnewSelfPartActivity.this, "保存中...", false);
            }
        });

    }
}
