package com.cynetix.shoppingguide.api;

import android.content.Context;

import com.cynetix.shoppingguide.model.AppConfig;
import com.cynetix.shoppingguide.model.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Builds the API service. The setting shopping.api.url (a JVM system property), when set,
 * replaces the base URL the code gives.
 */
public class ApiClient {
    public static final String BASE_URL = "http://api.shopping.example/";

    public static ApiService getService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("shopping.api.url", baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Runs a request off the main thread; its answer or failure comes on the main thread.
     */
    public static <T> void request(Observable<T> observable, Action1<T> onResponse, Action1<Throwable> onFailure) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResponse, onFailure);
    }

    /**
     * The same, with a failure only logged.
     */
    public static <T> void request(Observable<T> observable, Action1<T> onResponse) {
        request(observable, onResponse, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Loads the app config and hands it on.
     */
    public static void loadConfig(Context context, final Action1<AppConfig> onConfig) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode("app/config"));
        request(getService(BASE_URL).getAppConfig(ParamUtil.buildParams(map, context)), new Action1<BaseResponse<AppConfig>>() {
            @Override
            public void call(BaseResponse<AppConfig> response) {
                if (response.getStatus() == 0) {
                    onConfig.call(response.getData());
                }
            }
        });
    }
}
