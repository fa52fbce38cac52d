/*
 * Declares the Retrofit endpoints of the ad service: each method POSTs its parameter object as the
 * request body to a path relative to the client's base URL, and returns an RxJava Observable that
 * emits the decoded response once subscribed.
 */
package com.evlavo.advertiser.http.api;

import com.evlavo.advertiser.http.model.AdvParams;
import com.evlavo.advertiser.http.model.AdvRecordModel;
import com.evlavo.advertiser.http.model.AdvRecordParams;
import com.evlavo.advertiser.http.model.BaseModel;
import com.evlavo.advertiser.http.model.H5TabParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdvertiseApi {

    /**
     * Ad list and tab list share the response type BaseModel<String>, while pushRecord gets its
     * own AdvRecordModel.
     */
    @POST("ad-api/ad/list")
    Observable<BaseModel<String>> getAdList(@Body AdvParams params);

    //推送广告记录
    @POST("ad-api/record/add")
    Observable<AdvRecordModel> pushRecord(@Body AdvRecordParams params);

    @POST("ad-api/tab/list")
    Observable<BaseModel<String>> getTabList(@Body H5TabParams params);

}
