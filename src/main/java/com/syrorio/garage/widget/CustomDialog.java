/*
 * A confirm dialog in the CarDialog style built on dialog_custom_view, with a title, a main
 * message, a second message line for msgPeople, and cancel and confirm buttons. The setters only
 * store values. onCreate sets the layout, then initView finds the views, initData applies the
 * stored values and initEvent wires the buttons, so every setter must be called before the dialog
 * is first shown. No public method touches a view outside that sequence.
 */
package com.syrorio.garage.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.utils.ToolUtil;

public class CustomDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvMsgPeople;
    private TextView tvCancel;
    private TextView tvConfirm;
    private String sureString,msgPeople;
    private String titleString;
    private String msgString;
    private OnCancelClickListener onCancelClickListener;
    private OnSureClickListener onSureClickListener;
    private int msgColor;

    public CustomDialog(@NonNull Context context) {
        super(context, R.style.CarDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_view);
        initView();
        initData();
        // Must come after initView, since both initData and initEvent dereference the views it
        // looks up.
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        tvMsgPeople = findViewById(R.id.tv_msg_people);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    /**
     * Set default data
     */
    private void initData() {
        // A value that ToolUtil.isStringNull reports as absent keeps the layout's default text.
        if (!ToolUtil.isStringNull(sureString)) {
            tvConfirm.setText(sureString);
        }
        if (!ToolUtil.isStringNull(titleString)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleString);
        } else {
            // With no title the view is GONE, so it takes no space in the layout.
            tvTitle.setVisibility(View.GONE);
        }
        if (!ToolUtil.isStringNull(msgString)) {
            tvMsg.setText(msgString);
        }
        if (!ToolUtil.isStringNull(msgPeople)) {
            // Applied independently of msgString, so either message line can be set alone.
            tvMsgPeople.setText(msgPeople);
        }
        if (msgColor != 0) {
            // Colours only the main message; tvMsgPeople keeps its layout colour. Zero means
            // unset, so 0x00000000 cannot be chosen.
            tvMsg.setTextColor(msgColor);
        }
        if (!ToolUtil.isStringNull(sureString)) {
            tvConfirm.setText(sureString);
        }
    }

    /**
     * Overloads Dialog's setTitle for String arguments; the text goes to tvTitle in initData, not
     * to the window title.
     */
    public void setTitle(String title) {
        titleString = title;
    }

    public void setMsgColor(int color) {
        msgColor = color;
    }

    public void setMsg(String msg) {
        msgString = msg;
    }
    public void setMsgPeople(String msg) {
        msgPeople = msg;
    }
    public void setSureString(String sureString) {
        this.sureString = sureString;
    }

    private void initEvent() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.cancelClick();
                }
                // Cancel dismisses whether or not a listener was set.
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickListener != null) {
                    onSureClickListener.sureClick();
                    // Only reached with a sure listener set; without one, the confirm click
                    // neither calls back nor dismisses.
                    dismiss();
                }
            }
        });
    }

    public void setNoOnclickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {
        void sureClick();
    }

    public interface OnCancelClickListener {
        void cancelClick();
    }
}
