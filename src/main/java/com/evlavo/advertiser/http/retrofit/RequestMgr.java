/*
 * Offers one static entry point per AdvertiseApi endpoint. Each builds the service from
 * RetrofitFactory.get(), runs the call on the IO scheduler and delivers results on the Android
 * main thread. The BaseObserver passed in is both the subscriber and, through RxLife.as, the
 * lifecycle owner, so the subscription follows the lifecycle that observer wraps.
 */
package com.evlavo.advertiser.http.retrofit;

import com.evlavo.advertiser.http.api.AdvertiseApi;
import com.evlavo.advertiser.http.model.AdvParams;
import com.evlavo.advertiser.http.model.AdvRecordModel;
import com.evlavo.advertiser.http.model.AdvRecordParams;
import com.evlavo.advertiser.http.model.BaseModel;
import com.evlavo.advertiser.http.model.H5TabParams;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RequestMgr {

    private static final String TAG = "RequestMgr";

    public static void getAdList(AdvParams params, BaseObserver<BaseModel<String>> observer){
        // create(AdvertiseApi.class) builds the service proxy on every call; the HTTP request
        // starts only when subscribe runs.
        RetrofitFactory.get()
                .create(AdvertiseApi.class)
                .getAdList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);
    }

    //推送广告记录
    public static void pushRecord(AdvRecordParams params, BaseObserver<AdvRecordModel> observer){
        RetrofitFactory.get()
                .create(AdvertiseApi.class)
                .pushRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);
    }

    //获取tab页数据
    public static void getTabList(H5TabParams params, BaseObserver<BaseModel<String>> observer){
        RetrofitFactory.get()
                .create(AdvertiseApi.class)
                .getTabList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);
    }
}
