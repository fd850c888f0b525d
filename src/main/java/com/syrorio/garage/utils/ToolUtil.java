package com.syrorio.garage.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorio.garage.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text, number, date and validation helpers.
 */
public class ToolUtil {

    /**
     * Clicks closer together than this count as a double click.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PERCENT = Pattern.compile("^\\d+(\\.\\d+)?%$");
    private static Pattern carNum;

    public static boolean isStringNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * @return "" for null
     */
    public static String removeNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * @return the view's text, trimmed, never null
     */
    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * @return the trimmed text as a double, or defaultValue when empty or not a number
     */
    public static double convertToDouble(String s, double defaultValue) {
        if (s == null || s.trim().length() == 0) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @return the trimmed text as a float, or defaultValue when empty or not a number
     */
    public static float convertToFloat(String s, float defaultValue) {
        if (s == null || s.trim().length() == 0) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @return the trimmed text as an int, 0 when empty or not an integer
     */
    public static int getIntParseString(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Two decimals, no grouping separators, since the result is parsed again and sent to the
     * server. Empty or non-numeric text gives "0.00".
     */
    public static String formatMoney(String money) {
        return formatMoney(convertToDouble(money, 0));
    }

    public static String formatMoney(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Cuts the text of et to at most two decimals while typing. Call from onTextChanged with the
     * watcher itself, which is detached while the text is replaced.
     */
    public static void keep2Decimal(TextWatcher watcher, CharSequence s, EditText et) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            String cut = text.substring(0, dot + 3);
            et.removeTextChangedListener(watcher);
            et.setText(cut);
            et.setSelection(cut.length());
            et.addTextChangedListener(watcher);
        }
    }

    /**
     * "13%" gives "0.13". Anything that is not a percentage (e.g. the "请选择税率" hint) gives "0".
     */
    public static String percent2Decimal(String percent) {
        if (percent == null || !PERCENT.matcher(percent.trim()).matches()) {
            return "0";
        }
        String number = percent.trim().substring(0, percent.trim().length() - 1);
        BigDecimal decimal = new BigDecimal(number).divide(BigDecimal.valueOf(100));
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 11-digit mainland mobile number starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * A province character of Constant.LOCATION, a letter, then 5 (ordinary) or 6 (new energy)
     * upper-case letters or digits.
     */
    public static boolean isCarNum(String plate) {
        if (plate == null) {
            return false;
        }
        if (carNum == null) {
            StringBuilder provinces = new StringBuilder();
            for (String location : Constant.LOCATION) {
                provinces.append(location);
            }
            carNum = Pattern.compile("^[" + provinces + "][A-Z][A-Z0-9]{5,6}$");
        }
        return carNum.matcher(plate).matches();
    }

    /**
     * @return lower-case hex MD5 of the UTF-8 bytes
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return true unless the previous accepted click was less than MIN_CLICK_INTERVAL ago
     */
    public static boolean noDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * @return today as yyyy-MM-dd
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * Default next-upkeep date: six months after the given yyyy-MM-dd date (the interval is our
     * choice; nothing in the app states it).
     */
    public static String getIncreaseTime(String date) {
        return addToDate(date, Calendar.MONTH, 6);
    }

    /**
     * @return the day after the given date (padded or not), as yyyy-MM-dd
     */
    public static String getOneDayIncreaseTime(String date) {
        return addToDate(date, Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Text that is no date counts as today.
     */
    private static String addToDate(String date, int field, int amount) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date.trim()));
        } catch (ParseException e) {
            calendar.setTime(new Date());
        }
        calendar.add(field, amount);
        return format.format(calendar.getTime());
    }

    /**
     * @return the file path behind a gallery Uri, null if it cannot be found
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Compressed copy of a photo for upload, within 1000 x 1000 px.
     */
    public static File compressFile(File file) {
        return CompressUtil.compressFile(file, 1000, 1000);
    }

    /**
     * Fly-to-cart animation: a dot flies on a curve from the tapped view to the cart icon. The dot
     * is added to container for the flight and removed afterwards.
     */
    public static void addPartAnimator(Activity activity, View from, final ViewGroup container, ImageView cart) {
        int size = DeviceUtils.dp2px(activity, 14);
        final ImageView dot = new ImageView(activity);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(activity, R.color.utils_red));
        circle.setSize(size, size);
        dot.setImageDrawable(circle);
        container.addView(dot, new ViewGroup.LayoutParams(size, size));

        int[] containerLocation = new int[2];
        int[] fromLocation = new int[2];
        int[] cartLocation = new int[2];
        container.getLocationInWindow(containerLocation);
        from.getLocationInWindow(fromLocation);
        cart.getLocationInWindow(cartLocation);
        // Centres, relative to the container.
        float startX = fromLocation[0] - containerLocation[0] + (from.getWidth() - size) / 2f;
        float startY = fromLocation[1] - containerLocation[1] + (from.getHeight() - size) / 2f;
        float endX = cartLocation[0] - containerLocation[0] + (cart.getWidth() - size) / 2f;
        float endY = cartLocation[1] - containerLocation[1] + (cart.getHeight() - size) / 2f;

        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + endX) / 2, Math.min(startY, endY) - DeviceUtils.dp2px(activity, 60), endX, endY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] position = new float[2];

        ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pathMeasure.getPosTan((float) animation.getAnimatedValue(), position, null);
                // Translation is relative to where the container laid the dot out.
                dot.setTranslationX(position[0] - dot.getLeft());
                dot.setTranslationY(position[1] - dot.getTop());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(dot);
            }
        });
        dot.setTranslationX(startX);
        dot.setTranslationY(startY);
        animator.start();
    }
}
