/*
 * Lets the user enter a project description and a cost. On confirm it validates both, appends a
 * one-unit project to the shared static Constant.orderProjectList, posts event code 29 and closes.
 * The new project reaches other screens only through that list and the event, so listeners must
 * read the list when the event arrives.
 */
package com.syrorio.garage.order.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.order.bean.ProjectInfoBean;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

public class OAddProjectActivity extends BaseActivity{
    @BindView(R.id.tv_toolbar_right)
    TextView mToolbarRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_cost)
    EditText etCost;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_project;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolBarTitle(getString(R.string.dis_added_project));
        mToolbarRight.setVisibility(View.VISIBLE);
        mToolbarRight.setText(getString(R.string.dis_affirm));
        mToolbarRight.setTextColor(ContextCompat.getColor(this,R.color.black1));
        setListener();
    }

    /**
     * Checks run in order and stop at the first failure: empty content, then empty cost, then a
     * cost above 99999.99. A cost of "99999.99" passes because the test is strictly greater, while
     * "100000" gets the maximum-cost toast.
     */
    private void setListener() {
        //点击完成按钮
        getTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                String cost  = etCost.getText().toString();
                if (ToolUtil.isStringNull(content)){
                    ToastUtils.showToast(OAddProjectActivity.this,getString(R.string.hint_project_content));
                }else if (ToolUtil.isStringNull(cost)){
                    ToastUtils.showToast(OAddProjectActivity.this,getString(R.string.hint_project_cost));
                }else if(ToolUtil.convertToDouble(etCost.getText().toString(),0.0) > 99999.99){
                    ToastUtils.showToast(OAddProjectActivity.this,getString(R.string.oconfirmproject_verify_max_cost));
                }else {
                    ProjectInfoBean pro = new ProjectInfoBean();
                    pro.setTaskName(content);
                    pro.setTaskFee(ToolUtil.formatMoney( cost));
                    pro.setTaskNum("1");
                    // The item is added before the event is posted, so a subscriber reacting to
                    // code 29 already finds it in the list.
                    Constant.orderProjectList.add(pro);
                    EventBusUtil.postEvent(new EventBusBean<>(29));
                    finish();
                }
            }
        });
        //限制小数点后两位
        etCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the two-decimal limit holds while the user types, not
                // only when they confirm.
                ToolUtil.keep2Decimal(this,s,etCost);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



}
