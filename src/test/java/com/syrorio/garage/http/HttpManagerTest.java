/*
 * Exercises HttpManager against a local backend that is started before each test and stopped after
 * it. Requests go through enqueue and its listener. The helper run blocks until either callback
 * fills a shared slot, then hands back the response data or the Throwable. The tests show that a
 * reply with a non-zero result, a call refused for lack of a token and a failed connection all
 * reach onError as a ResultException. A signed-in call reaches onSuccess.
 */
package com.syrorio.garage.http;

import static com.syrorio.garage.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrorio.garage.TestSupport;
import com.syrorio.garage.mine.model.StoreDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private Backend backend;
    /**
     * Written by the listener callbacks and polled by run; it is cleared before each call so that
     * a value left by an earlier call is not taken as the answer.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void nonZeroResultReachesOnErrorWithTheServersCodeAndMessage() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"acc\":\"13800000000\",\"pwd\":\"x\"}");
        ResultException error = (ResultException) run(HttpManager.getHttpService().getLogin(body));
        // The backend answers this wrong password with result code 1, which enqueue delivers as an
        // error carrying the server's code and message rather than as a success.
        assertEquals(1, error.getCode());
        assertEquals("账号或密码错误", error.getMsg());
    }

    @Test
    public void callWithoutTokenIsRefusedAndWithTheTokenSucceeds() throws Exception {
        ResultException refused = (ResultException) run(HttpManager.getHttpService().getStoreDetail());
        // Without a token the backend's 401 also arrives as a ResultException, with the status as
        // its code.
        assertEquals(401, refused.getCode());

        TestSupport.signIn();
        Object answer = run(HttpManager.getHttpService().getStoreDetail());
        assertEquals("恒通汽修", ((StoreDetailBean) answer).getName());
    }

    @Test
    public void networkFailureIsAResultExceptionToo() {
        // Stopping the backend first makes the connection itself fail, so no server reply exists
        // at all.
        backend.stop();
        assertTrue(run(HttpManager.getHttpService().getStoreDetail()) instanceof ResultException);
    }

    /** The data on success, the Throwable on error. */
    private <T extends ObjectResult> Object run(Call<T> call) {
        outcome.set(null);
        HttpManager.enqueue(call, new HttpManager.OnResultListener<T>() {
            @Override
            public void onSuccess(Call<T> call, Response<T> response) {
                outcome.set(response.body().getData());
            }

            @Override
            public void onError(Throwable t) {
                outcome.set(t);
            }
        });
        // Returns as soon as either callback has stored something non-null.
        waitUntil(() -> outcome.get() != null);
        return outcome.get();
    }
}
