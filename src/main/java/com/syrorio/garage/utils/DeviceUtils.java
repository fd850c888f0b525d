package com.syrorio.garage.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device and package information.
 */
public class DeviceUtils {

    /**
     * @return the app's versionCode as text, "" if the package cannot be read
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return screen width in px
     */
    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
