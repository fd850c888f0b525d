/*
 * Lists part categories by name and marks one row as selected: setSelection stores the chosen
 * position and redraws, and each bind compares the row's layout position with it.
 */
package com.syrorio.garage.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.syrorio.garage.R;
import com.syrorio.garage.order.bean.DowPartModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The category menu beside a part list: one row per category, the selected one highlighted.
 */
public class CategoryAdapter extends BaseQuickAdapter<DowPartModel, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected before setSelection is ever called.
     */
    private int selection;

    public CategoryAdapter(@LayoutRes int layoutResId, @Nullable List<DowPartModel> data) {
        super(layoutResId, data);
    }

    public void setSelection(int position) {
        // Passing the same position again does nothing, which spares a redraw of every row.
        if (selection != position) {
            selection = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DowPartModel item) {
        helper.setText(R.id.tv_category_name, item.getCategoryName());
        helper.getView(R.id.tv_category_name).setSelected(helper.getLayoutPosition() == selection);
    }
}
