/*
 * Binds PartEntity rows for a list grouped by category. Each row shows name, brand, model and a
 * price chosen by orderPurchase, and a category header appears only on the first row of each
 * category. Before drawing the quantity stepper, convert copies the count for the same product
 * from the static Constant.orderPartList into the item. Every screen reading that list therefore
 * sees the same counts. The add and remove buttons are registered as child clicks and do not
 * change counts here.
 */
package com.syrorio.garage.order.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.syrorio.garage.R;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OdowPartContentAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder> {

    private Context context;
    /**
     * 1 puts the product sale price in tv_price; any other value puts the supply price there.
     */
    private int orderPurchase;

    /**
     * This is the same list object handed to the base adapter; the header lookup and the reset
     * loop in convert read it directly.
     */
    private List<PartEntity> data;

    public OdowPartContentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<PartEntity> data, int orderPurchase) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
        this.orderPurchase = orderPurchase;
    }
    @Override
    protected void convert(BaseViewHolder helper, PartEntity item) {
        helper.setText(R.id.tv_title, item.getProductName())
                .setText(R.id.tv_brand, item.getProductBrandName())
                .setText(R.id.tv_model, ToolUtil.removeNull(item.getProductModel()))
                .setText(R.id.tv_price, (orderPurchase == 1) ? String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), item.getProductSalePrice()) : String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), item.getProductSupplyPrice()))

        .setText(R.id.tv_header_name, item.getCategoryName());

        helper.getView(R.id.tv_brand).setVisibility(ToolUtil.isStringNull(item.getProductBrandName())?View.GONE:View.VISIBLE);
        int contentId = item.getCategoryId();
        // A row shows the header only if its layout position equals the first data index with its
        // category id. For example, ids [5,5,7] put headers on rows 0 and 2, which relies on
        // layout positions matching data indices.
        boolean isVisible = helper.getLayoutPosition() == getPositionForContentId(contentId);
        helper.getView(R.id.ll_header_container).setVisibility(isVisible?View.VISIBLE:View.GONE);


        //设置商品的下单数量
        if (Constant.orderPartList.size() > 0) {
            for (int i = 0; i < Constant.orderPartList.size(); i++) {
                if (item.getProductId() == Constant.orderPartList.get(i).getProductId()) {
                    item.setPartCount(Constant.orderPartList.get(i).getPartCount());
                }
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setPartCount(0);
            }
        }
        // At zero the remove button and count are hidden, so a row offers decrementing only once
        // it holds at least one.
        if (item.getPartCount() > 0) {
            helper.getView(R.id.iv_remove).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_count, item.getPartCount() + "");
        } else {
            helper.getView(R.id.iv_remove).setVisibility(View.GONE);
            helper.getView(R.id.tv_count).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.iv_add).addOnClickListener(R.id.iv_remove);
    }

    /**
     * Linear scan returning the index of the first item with the given category id, or -1 if none;
     * it runs once per bound row.
     */
    public int getPositionForContentId(int contentId) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCategoryId() == contentId) {
                return i;
            }
        }
        return -1;
    }
}
