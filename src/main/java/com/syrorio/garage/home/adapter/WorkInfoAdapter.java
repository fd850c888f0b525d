/*
 * Fills each work-item row of the order detail screen with the task name and its fee.
 */
package com.syrorio.garage.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.home.model.ServiceTaskListBean;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 订单详情 页面 工作内容
 */

public class WorkInfoAdapter extends BaseQuickAdapter<ServiceTaskListBean,BaseViewHolder> {
    public WorkInfoAdapter(@LayoutRes int layoutResId, @Nullable List<ServiceTaskListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTaskListBean item) {
        TextView money = helper.getView(R.id.item_work_money);
        // A non-empty fee becomes "¥ " followed by formatMoney of that fee. An empty or null fee
        // shows " ¥ 0.00", with a leading space.
        money.setText(!TextUtils.isEmpty(item.getTaskFee()) ? String.format("%s %s", "¥", ToolUtil.formatMoney(item.getTaskFee())) : " ¥ 0.00");
        TextView name = helper.getView(R.id.item_work_name);
        // An empty or null name is replaced by an empty string, so a recycled row never keeps the
        // previous task's name.
        name.setText(!TextUtils.isEmpty(item.getTaskName()) ? item.getTaskName() : "");
    }
}
