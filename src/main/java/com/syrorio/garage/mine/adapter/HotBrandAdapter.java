/*
 * Binds car brands to cells, loading each brand's logo into an image view and showing its name.
 */
package com.syrorio.garage.mine.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.syrorio.garage.R;
import com.syrorio.garage.mine.model.CarBrandBean;
import com.syrorio.garage.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotBrandAdapter extends BaseQuickAdapter<CarBrandBean, BaseViewHolder> {

    private Context context;

    public HotBrandAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CarBrandBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandBean item) {

        // The logo field is appended unchanged to a fixed image host prefix, so it must hold a
        // path relative to that host; the loader uses the context given at construction.
        ImageLoader.showImage(context, "https://images.example/" + item.getLogoUrl(),
                helper.getView(R.id.iv_car_logo));
        helper.setText(R.id.tv_brand_name, item.getName());
    }
}
