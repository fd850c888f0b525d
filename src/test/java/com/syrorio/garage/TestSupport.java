package com.syrorio.garage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.ProjectInfoBean;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.ToolUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Ocr;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * What the screen tests share: the backend stand-in pointed at by HttpUrl.BASE_URL, waiting for
 * answers that arrive on the main looper, and reading what the app showed.
 */
public final class TestSupport {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    public static Backend startBackend() {
        Backend backend = Backend.start();
        HttpUrl.BASE_URL = backend.url();
        return backend;
    }

    /** Signs in through the app's own login call and keeps the token as LoginActivity does. */
    public static void signIn() throws IOException {
        SpUtil.putString("token", (String) login(PASSWORD).getData());
    }

    private static ObjectResult login(String password) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("acc", PHONE);
        map.put("pwd", ToolUtil.md5(password));
        return HttpManager.getHttpService().getLogin(json(map)).execute().body();
    }

    /**
     * An unpaid order of the car as the confirm screen sends it: 前刹车片 x1 at 380, 玻璃水 x2 at 25,
     * 更换机油 at 120, mileage 8000, discount 10, rate 13%.
     */
    public static String submitOrder(int carId) throws IOException {
        ProjectInfoBean item = new ProjectInfoBean();
        item.setTaskName("更换机油");
        item.setTaskFee("120.00");
        item.setTaskNum("1");
        Map<String, Object> map = new HashMap<>();
        map.put("carId", carId);
        map.put("garageDiscountAmount", "10");
        map.put("maintainMileage", "8000");
        map.put("maintainTime", "2026-12-01");
        map.put("nextMaintainTime", "2027-06-01");
        map.put("rate", "0.13");
        map.put("dowServiceProductList", Collections.singletonList(line(106, "前刹车片", 0, 1, "380.00")));
        map.put("ownServiceProductList", Collections.singletonList(line(203, "玻璃水", 1, 2, "25.00")));
        map.put("serviceTaskList", Collections.singletonList(item));
        return HttpManager.getHttpService().submitOrder(json(map)).execute().body().getData().getId();
    }

    private static PartEntity line(int id, String name, int type, int count, String price) {
        PartEntity part = new PartEntity();
        part.setProductId(id);
        part.setProductName(name);
        part.setType(type);
        part.setProductType(String.valueOf(type));
        part.setProductQuantity(count);
        part.setPartCount(count);
        part.setProductPrice(price);
        part.setModifyPrice(price);
        return part;
    }

    public static RequestBody json(Object body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(body));
    }


    /** The result code of a login with the seeded phone and that password. */
    public static int loginResult(String password) throws IOException {
        return login(password).getResult();
    }

    /** Runs the main looper until the condition holds; answers come from OkHttp's threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, shown through CustomToast's own view. */
    public static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_content)).getText().toString();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the OCR stand-in and points HttpUrl.DISCERN_URL at it. */
    public static Ocr startOcr() {
        Ocr ocr = Ocr.start();
        HttpUrl.DISCERN_URL = ocr.url();
        return ocr;
    }
}
