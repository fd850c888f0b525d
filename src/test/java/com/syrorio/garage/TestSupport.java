package com.syrorio.garage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.ToolUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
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
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
        return HttpManager.getHttpService().getLogin(body).execute().body();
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
