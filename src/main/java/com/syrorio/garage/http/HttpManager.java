/*
 * getHttpService caches one service and compares the cached URL by value. Changing
 * HttpUrl.BASE_URL makes the next call build a new client and service, while calls created earlier
 * keep the old ones. enqueue casts every non-null body to BaseResult, so each response type used
 * with it must extend BaseResult. An IOException thrown from onSuccess is passed on to onError.
 */
package com.syrorio.garage.http;

import android.text.TextUtils;

import com.syrorio.garage.utils.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HttpService from HttpUrl.BASE_URL (again when the URL was switched), sends the saved
 * token with every request, and sorts each answer: onSuccess only for a body whose result is 0,
 * onError with a ResultException for everything else. Callbacks run on the main thread.
 */
public class HttpManager {
    private static HttpService httpService;
    private static String serviceUrl;

    public static HttpService getHttpService() {
        // A new service is built on the first call and whenever the base URL differs from the one
        // used last.
        if (httpService == null || !HttpUrl.BASE_URL.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // The token is read on every request, so a login or logout takes
                            // effect without rebuilding the client.
                            String token = SpUtil.getString("token");
                            Request request = chain.request();
                            // With no saved token, or an empty one, the request goes out
                            // unchanged.
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header("token", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            serviceUrl = HttpUrl.BASE_URL;
            httpService = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(HttpService.class);
        }
        return httpService;
    }

    public static <T> void enqueue(Call<T> call, final OnResultListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // A missing body, as with an error status, is reported with the HTTP code and
                // message, for example 500.
                if (body == null) {
                    listener.onError(new ResultException(response.code(), response.message()));
                } else if (((BaseResult) body).getResult() != 0) {
                    BaseResult result = (BaseResult) body;
                    listener.onError(new ResultException(result.getResult(), result.getDesc()));
                } else {
                    try {
                        listener.onSuccess(call, response);
                    } catch (IOException e) {
                        // -1 marks a failure raised on this side rather than by the server.
                        listener.onError(new ResultException(-1, e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network failures also report -1, with the throwable's message.
                listener.onError(new ResultException(-1, t.getMessage()));
            }
        });
    }

    public interface OnResultListener<T> {
        void onSuccess(Call<T> call, Response<T> response) throws IOException;

        void onError(Throwable t);
    }
}
