/*
 * Fills the part rows of the order detail screen with a description, price, name and quantity. It
 * hides the divider under the final row.
 */
package com.syrorio.garage.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.home.model.ServiceOwnProductListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 订单详情 页面下配件
 */

public class DowPartAdapter extends BaseQuickAdapter<ServiceOwnProductListBean,BaseViewHolder> {
    /**
     * The same list handed to the base adapter, kept so convert can find the last index.
     */
    public List<ServiceOwnProductListBean> data;
    public DowPartAdapter(@LayoutRes int layoutResId, @Nullable List<ServiceOwnProductListBean> data) {
        super(layoutResId, data);
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, ServiceOwnProductListBean item) {
        TextView describe = helper.getView(R.id.item_part_describe);
        String productModel = item.getProductModel();
        String productBrand = item.getProductBrand();


        // The three checks run in order and later ones overwrite earlier ones. Brand "A" with
        // model "X1" gives "A X1", brand alone gives "A", model alone gives "X1". If both are
        // empty, the text is not set.
        if (!TextUtils.isEmpty(productModel)) {
            describe.setText(productModel);
        }if (!TextUtils.isEmpty(productBrand)) {
            describe.setText(productBrand);
        }if (!TextUtils.isEmpty(productModel) && !TextUtils.isEmpty(productBrand)) {
            describe.setText(productBrand + " " +productModel);
        }

        TextView money = helper.getView(R.id.item_part_money);
        // The price is shown as received after "¥ ", without formatMoney, so "12.5" appears as "¥
        // 12.5". An empty or null price shows "¥ 0.00".
        money.setText(!TextUtils.isEmpty(item.getProductPrice()) ? String.format("%s %s", "¥", item.getProductPrice()) : "¥ 0.00");

        helper.setText(R.id.item_part_name, item.getProductName())
                .setText(R.id.item_part_num, item.getProductQuantity());


        int layoutPosition = helper.getLayoutPosition();

        // With three items, only position 2 hides the line. The else branch shows it again on
        // recycled rows.
        if (layoutPosition == data.size() - 1) {
            helper.getView(R.id.item_view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_view_line).setVisibility(View.VISIBLE);
        }
    }
}
