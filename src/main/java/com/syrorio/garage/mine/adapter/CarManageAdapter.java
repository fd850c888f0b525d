package com.syrorio.garage.mine.adapter;

import com.syrorio.garage.R;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of the car list and the car search: plate, owner, model and the owner's phone. The row and
 * the phone report their clicks to the screen.
 */
public class CarManageAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    public CarManageAdapter(int layoutResId, List<CarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {
        String model = String.format("%s %s %s", ToolUtil.removeNull(item.getBrandName()),
                ToolUtil.removeNull(item.getLineName()), ToolUtil.removeNull(item.getModelName())).trim();
        helper.setText(R.id.item_car_code, item.getCode())
                .setText(R.id.item_owner_name, ToolUtil.removeNull(item.getName()))
                .setText(R.id.item_car_model, model)
                .setText(R.id.item_phone_text, ToolUtil.removeNull(item.getPhone()))
                .addOnClickListener(R.id.item_call_phone)
                .addOnClickListener(R.id.item_ll_manage);
    }
}
