/*
 * Binds car brand items into rows grouped by category, giving each row its category letter, name
 * and logo. The letter header shows only on the first row of its category. convert calls
 * getPositionForSection to find where the item's category first appears, then compares that index
 * with the row's position.
 */
package com.syrorio.garage.mine.model;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.syrorio.garage.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * des 品牌选择的列表适配器
 */
public class BrandListAdapter extends BaseQuickAdapter<CarBrandBean,BaseViewHolder> {


    /**
     * After the constructor this refers to the same list handed to the base adapter, so
     * getPositionForSection scans exactly the items on screen.
     */
    private List<CarBrandBean> data = new ArrayList<>();
     private Context context;

    public BrandListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CarBrandBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data.clear();
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandBean item) {
        helper.setText(R.id.tv_category_letter, item.getCategory())
                .setText(R.id.tv_brand_name, item.getName());
        //图片加载
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.placeholder_brand)
                .error(R.mipmap.placeholder_brand);
        Glide.with(context)
                .load("https://img.garage.example/" + item.getLogoUrl())
                .apply(options)
                .into((ImageView)helper.getView(R.id.iv_car_logo));

        int section = getPositionForSection(item.getCategory());

        // Row position p holds data item p - 1. With categories [A, A, B], the B row is at
        // position 3 and its section is 2, so 3 - 1 = 2 shows the letter and hides the divider.
        // The second A row, at position 2, gives 1 against section 0, so it shows the divider
        // instead.
        boolean isFirst = helper.getLayoutPosition() - 1 == section;

        helper.getView(R.id.tv_category_letter).setVisibility(isFirst ? View.VISIBLE : View.GONE);
        helper.getView(R.id.view_divider).setVisibility(isFirst ? View.GONE : View.VISIBLE);
    }

   /**
    * Linear scan that returns the index of the first item with the given category, or -1 when none
    * has it. The argument must be non-null because equals is called on it.
    */
   public int getPositionForSection(String firstAppearLetter) {
     for (int i = 0; i < data.size(); i++) {
           String sortStr = data.get(i).getCategory();
           if (firstAppearLetter.equals(sortStr)) {
                   return i;
           }
     }
    return -1;
    }
}
