/*
 * Binds cart parts on an order-confirmation list and lets the user edit each part's quantity in
 * place. A text watcher keeps the field non-empty and strips a leading zero while typing. When the
 * field loses focus, the new count is written back to the part, the shared cart count and both
 * money totals in Constant shift by the difference, and two events are posted. Pressing Done
 * clears focus, which runs that same commit, and then posts one more event. The minus and plus
 * buttons are only registered here as child click targets.
 */
package com.syrorio.garage.mine.adapter;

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

public class PconfirmDowAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder> {

    public PconfirmDowAdapter(@LayoutRes int layoutResId, @Nullable List<PartEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartEntity item) {

        // Brand gets a trailing space only when present, so brand "X" with model "M" gives "X M",
        // and a lone model gives "M".
        String brandName = ToolUtil.isStringNull(item.getProductBrandName()) ? "" : item.getProductBrandName() + " ";
        String productModel = ToolUtil.isStringNull(item.getProductModel()) ? "" : item.getProductModel();

        helper.setText(R.id.tv_part_name, item.getProductName())
                .setText(R.id.tv_dow_price, "¥" + item.getProductSupplyPrice())
                .setText(R.id.et_count, item.getPartCount() + "")
                .setText(R.id.tv_part_desc, brandName + productModel)
                .addOnClickListener(R.id.tv_remove)
                .addOnClickListener(R.id.tv_add);

        final EditText etCount = helper.getView(R.id.et_count);
        // A row bound again still holds the watcher of its last bind, which is dropped first so
        // that one watcher alone acts on each edit.
        etCount.removeTextChangedListener((TextWatcher) etCount.getTag(R.id.et_count));
        TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared field is reset to "0" with the watcher detached, so the setText does
                // not re-enter this method; the cursor is then moved to the end.
                if (s.length() < 1) {
                    etCount.removeTextChangedListener(this);
                    etCount.setText("0");
                    etCount.setSelection(etCount.getText().length());
                    etCount.addTextChangedListener(this);
                }
                //过滤首位0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !".".equals(s.toString().substring(1, 2))) {
                    etCount.removeTextChangedListener(this);
                    etCount.setText(s.toString().substring(1, s.length()));
                    etCount.setSelection(s.length() - 1);
                    etCount.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etCount.setTag(R.id.et_count, countWatcher);
        etCount.addTextChangedListener(countWatcher);

        // setOnFocusChangeListener replaces the previous bind's listener, so it needs no tag
        // bookkeeping; the listener captures this bind's item.
        etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int originalCount = item.getPartCount();  //原始数据

                    int partCount = ToolUtil.getIntParseString(etCount.getText().toString());
                    // Zero or negative input is forced to 1 with a toast, and the field is read
                    // again below so that the corrected value is the one stored.
                    if (partCount <= 0) {
                        etCount.setText("1");
                        ToastUtils.shortShow("配件数量不能为0");
                    }

                    int modifyCount = ToolUtil.getIntParseString(etCount.getText().toString());
                    item.setPartCount(modifyCount);

                    // The shared count moves by the difference: a count of 3 edited to 5 adds 2.
                    Constant.cartTotalCount = Constant.cartTotalCount - originalCount + modifyCount;

                    // Both branches apply the signed difference times the price. With a price of
                    // 12.5, going from 3 to 5 adds 25 to both totals, and going from 5 to 3
                    // subtracts 25. A price that does not parse counts as 0.
                    if (originalCount >= modifyCount) {
                        int diffCount = originalCount - modifyCount;
                        double price = ToolUtil.convertToDouble(item.getProductSupplyPrice(), 0);
                        Constant.cartPartTotalMoney -= diffCount * price;
                        Constant.confirmPartTotalMoney -= diffCount * price;
                    } else {
                        int diffCount = modifyCount - originalCount;
                        double price = ToolUtil.convertToDouble(item.getProductSupplyPrice(), 0);
                        Constant.cartPartTotalMoney += diffCount * price;
                        Constant.confirmPartTotalMoney += diffCount * price;
                    }

                    // notify listeners that the cart totals changed
                    EventBusUtil.postEvent(new EventBusBean<>(7));
                    EventBusUtil.postEvent(new EventBusBean<>(6));
                }
            }
        });


        etCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handler = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus fires the focus listener above, so the commit and its two
                    // events happen before event 10 is posted.
                    etCount.clearFocus();
                    EventBusUtil.postEvent(new EventBusBean<>(10));
                    handler = true;
                }
                return handler;
            }
        });
    }
}
