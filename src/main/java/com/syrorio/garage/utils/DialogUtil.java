package com.syrorio.garage.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.syrorio.garage.R;
import com.syrorio.garage.widget.CarDialog;
import com.syrorio.garage.widget.CustomDialog;

/**
 * Shared confirm, notice and dial dialogs.
 */
public class DialogUtil {

    /**
     * Cancel / confirm dialog. Confirm calls listener, then dismisses.
     */
    public static void showDialog(Context context, String msg, CarDialog.OnSureClickListener listener) {
        CarDialog dialog = new CarDialog(context);
        dialog.setMsg(msg);
        dialog.setOnSureClickListener(listener);
        dialog.show();
    }

    /**
     * Notice with a single button. CarDialog's button views exist only after show().
     */
    public static void showPayDialog(Context context, String msg, CarDialog.OnSureClickListener listener) {
        CarDialog dialog = new CarDialog(context);
        dialog.setMsg(msg);
        dialog.setOnSureClickListener(listener);
        dialog.show();
        dialog.setCancelGONE();
        dialog.setConfirmText(context.getString(R.string.utils_dialog_known),
                ContextCompat.getColor(context, R.color.blue1));
    }

    /**
     * Shows the number; confirm opens the dialer with it (no call is placed).
     */
    public static void showDialDialog(final Context context, final String phone) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMsg(phone);
        dialog.setMsgPeople(context.getString(R.string.utils_dial_hint));
        dialog.setSureString(context.getString(R.string.utils_dial_confirm));
        dialog.setOnSureClickListener(new CustomDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });
        dialog.show();
    }
}
