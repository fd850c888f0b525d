/*
 * Binds each string to one row of a list in which at most one row is highlighted. The row whose
 * layout position equals the stored position gets the blue outline and blue text, and every other
 * row gets a white background and grey text. Calling setPreviousPosition moves the highlight by
 * storing the new position and rebinding every row.
 */
package com.syrorio.garage.mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    /**
     * Compared against the holder's layout position, so it must use the same numbering; a negative
     * value highlights no row.
     */
    private int previousPostion;

    public CarNumAdapter(int layoutResId, @Nullable List<String> data, int pos, Context context) {
        super(layoutResId, data);
        this.previousPostion = pos;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_car_num, item);
        TextView tvCarNum = helper.getView(R.id.item_car_num);
        if (helper.getLayoutPosition() == previousPostion) {
            tvCarNum.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_carnum_blue_stock));
            tvCarNum.setTextColor(ContextCompat.getColor(context, R.color.blue1));
        } else {
            tvCarNum.setBackground(ContextCompat.getDrawable(context, R.color.white));
            tvCarNum.setTextColor(ContextCompat.getColor(context, R.color.gray7));
        }
    }


    public void setPreviousPosition(int postion) {
        previousPostion = postion;
        notifyDataSetChanged();
    }
}
