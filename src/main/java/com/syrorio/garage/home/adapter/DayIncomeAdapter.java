/*
 * Binds each daily income entry to a list row. The first row is highlighted, and each row shows
 * the entry's xtag text and its formatted amount.
 */
package com.syrorio.garage.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.home.model.DayIncomeBean;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 日收益总额
 */

public class DayIncomeAdapter extends BaseQuickAdapter<DayIncomeBean,BaseViewHolder> {
    /**
     * Used only to resolve the row background colors.
     */
    private Context context;
    public DayIncomeAdapter(@LayoutRes int layoutResId, @Nullable List<DayIncomeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DayIncomeBean item) {
        RelativeLayout mRL = helper.getView(R.id.item_rl_bg);
        int layoutPosition = helper.getLayoutPosition();

        // Only layout position 0 gets red3. Both branches set a color, so a recycled row that was
        // once first loses its highlight when it is bound at another position.
        mRL.setBackgroundColor(layoutPosition == 0 ? ContextCompat.getColor(context, R.color.red3) : ContextCompat.getColor(context, R.color.gray8));
        TextView mMoney = helper.getView(R.id.item_order_money);
        String amount = item.getAmount();
        String money = ToolUtil.formatMoney(amount);
        // Only the exact string "0" is replaced by "0.00". Any other amount, such as "0.0", is
        // shown as formatMoney returns it.
        mMoney.setText("0".equals(amount)? "0.00" : money);

        helper.setText(R.id.item_order_date, item.getXtag());
    }
}
