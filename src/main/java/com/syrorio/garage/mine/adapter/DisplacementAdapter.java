package com.syrorio.garage.mine.adapter;

import com.syrorio.garage.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Plain text rows of the model picker: model names, displacements and years.
 */
public class DisplacementAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DisplacementAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_name, item);
    }
}
