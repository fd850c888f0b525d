/*
 * A confirm dialog in the CarDialog style with a title, a message, and cancel and confirm buttons
 * from dialog_view. The text and colour setters only store values. onCreate sets the layout and
 * looks up the views, then initData copies the stored values in and initEvent wires the buttons,
 * so those setters must run before the dialog is first shown. setCancelGONE and setConfirmText
 * write to views directly, so they need onCreate to have run.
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

public class CarDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCancel;
    private TextView tvConfirm;
    private String sureString;
    private String titleString;
    private String msgString;
    private OnCancelClickListener onCancelClickListener;
    private OnSureClickListener onSureClickListener;
    private int msgColor;

    public CarDialog(@NonNull Context context) {
        super(context, R.style.CarDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view);
        // initData and initEvent dereference the views found by initView, so this order must hold.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    /**
     * Set default data
     */
    private void initData() {
        // Text that ToolUtil.isStringNull reports as absent leaves the layout's own text in place.
        if (!ToolUtil.isStringNull(sureString)) {
            tvConfirm.setText(sureString);
        }
        if (!ToolUtil.isStringNull(titleString)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleString);
        } else {
            // GONE rather than empty text, so a missing title takes no space.
            tvTitle.setVisibility(View.GONE);
        }
        if (!ToolUtil.isStringNull(msgString)) {
            tvMsg.setText(msgString);
        }
        // Zero counts as unset, so a fully transparent colour (0x00000000) cannot be applied.
        if (msgColor != 0) {
            tvMsg.setTextColor(msgColor);
        }
        if (!ToolUtil.isStringNull(sureString)) {
            tvConfirm.setText(sureString);
        }
    }

    /**
     * Called with a String on a CarDialog reference, this overload wins over Dialog's setTitle, so
     * the text reaches tvTitle through initData rather than the window title.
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

    public void setSureString(String sureString) {
        this.sureString = sureString;
    }

    /**
     * tvCancel is null until onCreate, so call this only after the dialog has been shown.
     */
    public void setCancelGONE() {
        tvCancel.setVisibility(View.GONE);
    }

    /**
     * Writes straight to the view, so it must follow creation, and it replaces any text initData
     * set from sureString.
     */
    public void setConfirmText(String text,int color) {
        tvConfirm.setText(text);
        tvConfirm.setTextColor(color);
    }
    private void initEvent() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.cancelClick();
                }
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickListener != null) {
                    onSureClickListener.sureClick();
                    // Dismissal is inside the null check: with no sure listener, a confirm click
                    // leaves the dialog open.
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
