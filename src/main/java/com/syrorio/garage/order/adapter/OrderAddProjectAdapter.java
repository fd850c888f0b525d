/*
 * Renders the service projects added to an order, one row per ProjectInfoBean with its task name
 * and fee, plus an edit button delivered as a child click.
 */
package com.syrorio.garage.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.syrorio.garage.R;
import com.syrorio.garage.order.bean.ProjectInfoBean;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAddProjectAdapter extends BaseQuickAdapter<ProjectInfoBean, BaseViewHolder>{

    private Context context;
    public OrderAddProjectAdapter(int layoutResId, @Nullable List<ProjectInfoBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectInfoBean item) {
        // The fee goes through ToolUtil.formatMoney first; then the dis_rmb_symbol text and a
        // space are put in front of it.
        String taskFee = String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), ToolUtil.formatMoney(item.getTaskFee()));

        helper.setText(R.id.tv_project_name,item.getTaskName())
                .setText(R.id.tv_project_price,taskFee)
                .addOnClickListener(R.id.tv_edit);
    }

}
