/*
 * Lazily creates the ApiService the first time it is requested and returns that same instance on
 * every later call.
 */
package com.sylarix.cs.common.model.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService on UrlConstants.BASE_URL: replies read by Gson, calls as RxJava 2
 * Observables.
 */
public class RetrofitUtil {
    private static ApiService apiService;

    /**
     * synchronized, so two threads asking at once cannot both build a Retrofit instance and
     * replace each other's service.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(UrlConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
