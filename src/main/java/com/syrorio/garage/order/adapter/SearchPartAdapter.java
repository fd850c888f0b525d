/*
 * Binds search-result PartEntity rows with the quantity stepper. Which static list in Constant
 * feeds the counts depends on the pair (orderPurchase, from) given at construction. Prices follow
 * orderPurchase as in the other part adapters. refreshCount writes a count into the matching items
 * and redraws. Rows have no headers, so no position lookup is needed.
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

public class SearchPartAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder> {

    private Context context;
    /**
     * This is read only when orderPurchase is 2: 1 syncs counts from Constant.shoppingCartDowList
     * and 2 from Constant.shoppingCartSelfList.
     */
    private int from;
    /**
     * 1 selects the sale price and Constant.orderPartList as the count source; any other value
     * selects the supply price.
     */
    private int orderPurchase;

    private List<PartEntity> data;

    public SearchPartAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<PartEntity> data, int from, int orderPurchase) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        this.from = from;
        this.orderPurchase = orderPurchase;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartEntity item) {
        helper.setText(R.id.tv_title, item.getProductName())
                .setText(R.id.tv_brand, item.getProductBrandName())
                .setText(R.id.tv_model, ToolUtil.removeNull(item.getProductModel()))
                .setText(R.id.tv_price, (orderPurchase == 1) ? String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), item.getProductSalePrice()) : String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), item.getProductSupplyPrice()));
        helper.getView(R.id.tv_brand).setVisibility(ToolUtil.isStringNull(item.getProductBrandName())?View.GONE:View.VISIBLE);
        //设置商品的下单数量

        if (1 == orderPurchase) {
            // If the chosen list is non-empty, only a matching product's count is copied. If it is
            // empty, every item in data is zeroed, which clears counts left over from an earlier
            // search.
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
        } else if (2 == orderPurchase) {
            // from selects between the two carts, and each cart follows the same copy-or-reset
            // rule.
            if (1 == from) {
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
            } else if (2 == from) {

                if (Constant.shoppingCartSelfList.size() > 0) {

                    for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
                        if (item.getProductId() == Constant.shoppingCartSelfList.get(i).getProductId()) {
                            item.setPartCount(Constant.shoppingCartSelfList.get(i).getPartCount());
                        }
                    }

                } else {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setPartCount(0);
                    }
                }
            }
        }


        // A positive count shows the remove button and count text; zero hides both.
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
     * 刷新指定配件的数量
     *
     * @param id 商品id
     * @param partCount 数量
     */
    public void refreshCount(int id, int partCount) {
        // Each matching item takes the new count and triggers notifyDataSetChanged. The next bind
        // re-applies the selected shared list, so that list decides what is finally shown whenever
        // it holds the product.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getProductId() == id) {
                data.get(i).setPartCount(partCount);
                notifyDataSetChanged();
            }
        }
    }
}
