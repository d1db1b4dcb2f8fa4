/*
 * The Retrofit interface for the backend. Every call is a GET to the same relative path "api",
 * resolved against the base URL the Retrofit instance was built with. The query map from
 * ParamUtil.buildParams carries the encoded route and arguments.
 */
package com.cynetix.shoppingguide.api;

import com.cynetix.shoppingguide.model.AppConfig;
import com.cynetix.shoppingguide.model.RushBuyRoundBean;
import com.cynetix.shoppingguide.model.SearchWords;
import com.cynetix.shoppingguide.model.db.Today_Classify;
import com.cynetix.shoppingguide.model.response.BaseResponse;
import com.cynetix.shoppingguide.model.response.ResponseEveryRush;
import com.cynetix.shoppingguide.model.response.ResponseEveryRushIntentData;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The API: one endpoint, the route travels in the parameter r (see ParamUtil).
 */
public interface ApiService {
    /**
     * The route inside the map, not the method, selects what the server returns. getEveryRushList
     * and getGoodsList share the ResponseEveryRush shape.
     */
    @GET("api")
    Observable<ResponseEveryRush> getEveryRushList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseEveryRushIntentData> getEveryRushIntent(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseEveryRush> getGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<Today_Classify>>> getTodayClassify(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<RushBuyRoundBean>>> getRushRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<SearchWords>> getSearchWords(@QueryMap Map<String, String> params);

    /**
     * Suggestions arrive as plain strings, fed straight into an ArrayAdapter by the search page.
     */
    @GET("api")
    Observable<BaseResponse<List<String>>> getSearchSuggest(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseEveryRushIntentData> getSearchUrl(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<AppConfig>> getAppConfig(@QueryMap Map<String, String> params);
}
