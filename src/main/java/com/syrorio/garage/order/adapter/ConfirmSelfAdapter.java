/*
 * Binds each PartEntity of the own-part confirm list to a row and keeps the row's count field in
 * step with the item and with the shared totals in Constant. A per-row TextWatcher tidies the
 * typed text, and the focus listener commits the number when the field loses focus. The Done key
 * clears focus so that this commit runs before the extra totals event. Add and remove taps are
 * left to whoever handles the adapter's child clicks.
 */
package com.syrorio.garage.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A line of the own-part purchase to confirm, the twin of PconfirmDowAdapter: − and + report as
 * child clicks, and a count typed into et_count is taken when the field loses focus (never below
 * 1). The cart money moves by the supply price and the confirm money by the modify price; then 8
 * (own rows changed), 6 (cart bar) and 11 (confirm totals) are posted. Done posts 11 as well.
 */
public class ConfirmSelfAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder> {

    /**
     * 1 shows the sale price in tv_self_price; any other value shows modifyPrice.
     */
    private int orderPurchase;

    public ConfirmSelfAdapter(@LayoutRes int layoutResId, @Nullable List<PartEntity> data, int orderPurchase) {
        super(layoutResId, data);
        this.orderPurchase = orderPurchase;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PartEntity item) {
        // The brand gets a trailing space only when present: brand "A" with model "M1" gives "A
        // M1", no brand gives "M1", and neither gives an empty description.
        String brandName = ToolUtil.isStringNull(item.getProductBrandName()) ? "" : item.getProductBrandName() + " ";
        String productModel = ToolUtil.isStringNull(item.getProductModel()) ? "" : item.getProductModel();

        helper.setText(R.id.tv_part_name, item.getProductName())
                .setText(R.id.tv_self_price, "¥" + (orderPurchase == 1 ? item.getProductSalePrice() : item.getModifyPrice()))
                .setText(R.id.et_count, item.getPartCount() + "")
                .setText(R.id.tv_part_desc, brandName + productModel)
                .addOnClickListener(R.id.tv_remove)
                .addOnClickListener(R.id.tv_add);

        final EditText etCount = helper.getView(R.id.et_count);
        // As on the platform-part line, a row bound again drops the watcher of its last bind.
        etCount.removeTextChangedListener((TextWatcher) etCount.getTag(R.id.et_count));
        // Built anew on each bind and stored in the field's tag, so the next bind of this recycled
        // view can find it and remove it.
        TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text becomes "0" and a leading 0 is dropped, as on the platform-part line.
                if (s.length() < 1) {
                    // The watcher detaches itself while it rewrites the text, or setText would
                    // call it again from inside itself; the cursor then goes to the end. Clearing
                    // the field shows "0", and typing "05" leaves "5".
                    etCount.removeTextChangedListener(this);
                    etCount.setText("0");
                    etCount.setSelection(etCount.getText().length());
                    etCount.addTextChangedListener(this);
                } else if (s.toString().startsWith("0") && s.length() > 1) {
                    etCount.removeTextChangedListener(this);
                    etCount.setText(s.toString().substring(1));
                    etCount.setSelection(etCount.getText().length());
                    etCount.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etCount.setTag(R.id.et_count, countWatcher);
        etCount.addTextChangedListener(countWatcher);

        etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                // Read before setPartCount so the difference can be applied to the totals.
                // Example: count 2 typed as 5, supply price "10.5", modify price "12": diffCount
                // 3, cartTotalCount +3, cartPartTotalMoney +31.5, confirmPartTotalMoney +36.
                int originalCount = item.getPartCount();
                // A count of 0 or less becomes 1 before it is stored, so a cleared field commits
                // 1, and a drop from 2 counts as -1.
                if (ToolUtil.getIntParseString(etCount.getText().toString()) <= 0) {
                    etCount.setText("1");
                    ToastUtils.shortShow("配件数量不能为0");
                }
                int modifyCount = ToolUtil.getIntParseString(etCount.getText().toString());
                item.setPartCount(modifyCount);

                int diffCount = modifyCount - originalCount;
                Constant.cartTotalCount += diffCount;
                Constant.cartPartTotalMoney += diffCount * ToolUtil.convertToDouble(item.getProductSupplyPrice(), 0);
                Constant.confirmPartTotalMoney += diffCount * ToolUtil.convertToDouble(item.getModifyPrice(), 0);

                // Posted only after the Constant totals have changed, so whoever handles these
                // events sees the updated sums.
                EventBusUtil.postEvent(new EventBusBean<>(8));
                EventBusUtil.postEvent(new EventBusBean<>(6));
                EventBusUtil.postEvent(new EventBusBean<>(11));
            }
        });

        etCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When the field has focus, clearFocus runs the focus listener above, which
                // commits the count and posts 8, 6 and 11 before this extra 11. Returning true
                // marks the action handled; false leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etCount.clearFocus();
                    EventBusUtil.postEvent(new EventBusBean<>(11));
                    return true;
                }
                return false;
            }
        });
    }
}
