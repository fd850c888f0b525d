/*
 * Binds PartEntity rows for a category-grouped part list and shows a category header only on the
 * first row of each category. The row's price depends on orderPurchase. Quantities are
 * synchronised on every bind from the static Constant.shoppingCartDowList, so the stepper reflects
 * that shared cart rather than only the entity. Add and remove taps are reported through
 * BaseQuickAdapter's child click callback.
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

public class PartContentAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder> {

    private Context context;
    /**
     * 1 selects the sale price for tv_price; any other value selects the supply price.
     */
    private int orderPurchase;
    /**
     * This is the list given to the constructor; the header lookup and the reset loop read this
     * exact object.
     */
    private List<PartEntity> data;

    public PartContentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<PartEntity> data, int orderPurchase) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        this.orderPurchase = orderPurchase;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartEntity item) {
        helper.setText(R.id.tv_title, item.getProductName())
                .setText(R.id.tv_brand, ToolUtil.removeNull(item.getProductBrandName()))
                .setText(R.id.tv_model, ToolUtil.removeNull(item.getProductModel()))
                .setText(R.id.tv_price, (orderPurchase == 1) ? String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), item.getProductSalePrice()) : String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), item.getProductSupplyPrice()))

                .setText(R.id.tv_header_name, item.getCategoryName());

        helper.getView(R.id.tv_brand).setVisibility(ToolUtil.isStringNull(item.getProductBrandName())?View.GONE:View.VISIBLE);
        int contentId = item.getCategoryId();
        // The header shows only where the layout position equals the first index of this category
        // in data; for example, ids [3,3,4] give headers at positions 0 and 2.
        boolean isVisible = helper.getLayoutPosition() == getPositionForContentId(contentId);
        helper.getView(R.id.ll_header_container).setVisibility(isVisible?View.VISIBLE:View.GONE);


        //设置商品的下单数量
        if (Constant.shoppingCartDowList.size() > 0) {
            for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                if (item.getProductId() == Constant.shoppingCartDowList.get(i).getProductId()) {
                    item.setPartCount(Constant.shoppingCartDowList.get(i).getPartCount());
                }
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setPartCount(0);
            }
        }
        // A zero count hides both the remove button and the count label, leaving only the add
        // button.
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
     * Returns the first index whose category id matches, or -1 when no item has it.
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
