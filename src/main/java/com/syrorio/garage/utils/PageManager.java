package com.syrorio.garage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorio.garage.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loading dialog, empty page and error page of a screen.
 * <p>
 * The empty and error pages are the layouts layout_empty_page (id empty_page) and
 * layout_error_page (id error_page) that a screen includes; they are looked up by id.
 */
public class PageManager {

    /**
     * One loading dialog per activity, kept only as long as the activity lives.
     */
    private static final Map<Activity, Dialog> LOADING = new WeakHashMap<>();

    public static void showLoading(Activity activity, boolean show) {
        showLoading(activity, null, show);
    }

    /**
     * Shows or hides the activity's loading dialog. Repeated calls are harmless, and a null
     * activity (a fragment callback after detach) is ignored. The message (default "加载中...")
     * matters only when showing.
     */
    public static void showLoading(Activity activity, String message, boolean show) {
        if (activity == null) {
            return;
        }
        Dialog dialog = LOADING.get(activity);
        if (show) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.CarDialog);
                dialog.setContentView(R.layout.layout_loading_dialog);
                dialog.setCanceledOnTouchOutside(false);
                LOADING.put(activity, dialog);
            }
            TextView tvMessage = dialog.findViewById(R.id.tv_loading_msg);
            tvMessage.setText(ToolUtil.isStringNull(message) ? activity.getString(R.string.utils_loading) : message);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (dialog != null) {
            // A destroyed activity has already dropped the dialog's window.
            if (activity.isDestroyed()) {
                LOADING.remove(activity);
            } else if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Empty page inside the activity's content view.
     */
    public static void showEmpty(Activity activity, int imageRes, String text, boolean show) {
        if (activity == null) {
            return;
        }
        showEmpty(activity.findViewById(android.R.id.content), imageRes, text, show);
    }

    /**
     * Empty page inside root: sets its image and text and shows or hides it.
     */
    public static void showEmpty(View root, int imageRes, String text, boolean show) {
        if (root == null) {
            return;
        }
        View emptyPage = root.findViewById(R.id.empty_page);
        if (emptyPage == null) {
            return;
        }
        ImageView ivImage = emptyPage.findViewById(R.id.iv_empty_image);
        TextView tvText = emptyPage.findViewById(R.id.tv_empty_text);
        ivImage.setImageResource(imageRes);
        tvText.setText(text);
        emptyPage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Error page inside root. A tap on it calls listener (to retry); listener may be null when
     * hiding.
     */
    public static void showError(View root, boolean show, final OnPagerListener listener) {
        if (root == null) {
            return;
        }
        View errorPage = root.findViewById(R.id.error_page);
        if (errorPage == null) {
            return;
        }
        if (listener != null) {
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
        }
        errorPage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface OnPagerListener {
        void onClick();
    }
}
