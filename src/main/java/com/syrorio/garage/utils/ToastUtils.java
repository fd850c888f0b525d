package com.syrorio.garage.utils;

import android.content.Context;
import android.widget.Toast;

import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.widget.CustomToast;

/**
 * Short centred toasts through CustomToast.
 */
public class ToastUtils {

    public static void shortShow(String msg) {
        CustomToast.makeToast(GarageApp.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * CustomToast keeps its Toast in a static field, so the application context is used to not
     * hold on to the calling activity.
     */
    public static void showToast(Context context, String msg) {
        CustomToast.makeToast(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }
}
