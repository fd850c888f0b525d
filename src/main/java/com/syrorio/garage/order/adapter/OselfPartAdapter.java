/*
 * Binds PartEntity rows for an alphabetically indexed part list, with name, brand, model and a
 * price picked by orderPurchase. The letter header tv_letter appears only on the first row sharing
 * a shorthand value. convert pulls the quantity for the same product from the static
 * Constant.orderPartList into the item. refreshCount lets the caller push a new count into the
 * adapter's list and redraw. Add and remove taps are reported as child clicks.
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

public class OselfPartAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder> {

    private Context context;
    /**
     * 1 shows the sale price; any other value shows the supply price.
     */
    private int orderPurchase;

    /**
     * This holds the list passed to the constructor; refreshCount and the letter lookup both scan
     * it.
     */
    private List<PartEntity> data;

    public OselfPartAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<PartEntity> data, int orderPurchase) {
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
                .setText(R.id.tv_letter,item.getShorthand());
        helper.getView(R.id.tv_brand).setVisibility(ToolUtil.isStringNull(item.getProductBrandName())?View.GONE:View.VISIBLE);

        //获取商品的首字母简写
        String headerName = item.getShorthand();

        //只在该首字母的第一项显示字母标题
        boolean isVisible = helper.getLayoutPosition() == getPositionForLetterName(headerName);

        // On a header row the top divider is hidden so the letter sits directly above its first
        // item; the bottom divider is hidden on every row.
        helper.getView(R.id.tv_letter).setVisibility(isVisible?View.VISIBLE:View.GONE);
        helper.getView(R.id.view_divider).setVisibility(isVisible?View.GONE:View.VISIBLE);
        helper.getView(R.id.view_divider_bottom).setVisibility(View.GONE);

        //设置商品的下单数量
        for (int i = 0; i < Constant.orderPartList.size(); i++) {
            if (Constant.orderPartList.get(i).getProductId() == item.getProductId()) {
                item.setPartCount(Constant.orderPartList.get(i).getPartCount());
            }
        }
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
        // Every item whose product id matches gets the new count, and each match triggers a full
        // notifyDataSetChanged. The next bind re-reads Constant.orderPartList, so if that list
        // holds this product, its count replaces the value set here.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getProductId() == id) {
                data.get(i).setPartCount(partCount);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the index of the first item whose shorthand equals the argument, or -1. Each scanned
     * item's shorthand must be non-null because equals is called on it.
     */
    public int getPositionForLetterName(String firstLetterChar) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getShorthand().equals(firstLetterChar)) {
                return i;
            }
        }
        return -1;
    }
}
