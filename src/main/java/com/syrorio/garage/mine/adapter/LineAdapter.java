/*
 * Binds each LineBean in the list to one row of the layout passed to the constructor by writing
 * its name into tv_item_name; no click targets are added.
 */
package com.syrorio.garage.mine.adapter;

import com.syrorio.garage.R;
import com.syrorio.garage.mine.model.LineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Car series of a brand, one name per row.
 */
public class LineAdapter extends BaseQuickAdapter<LineBean, BaseViewHolder> {

    public LineAdapter(int layoutResId, List<LineBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineBean item) {
        helper.setText(R.id.tv_item_name, item.getName());
    }
}
