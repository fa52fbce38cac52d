/*
 * Base for the observers used by RequestMgr: subclasses must implement onNext, while subscribe,
 * error and completion have defaults. It also acts as a LifecycleOwner by delegating to the owner
 * passed in, which RequestMgr hands to RxLife so the subscription follows that lifecycle.
 */
package com.evlavo.advertiser.http.retrofit;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T>, LifecycleOwner {

    private static final String HTTP_401 = "HTTP 401 Unauthorized";
    private static final String TAG = "BaseObserver";
    private LifecycleOwner lifecycleOwner;

    public BaseObserver(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public Lifecycle getLifecycle() {
        // A null owner yields a null Lifecycle instead of throwing.
        return lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        e.getMessage();
        // Errors are only logged here; subclasses override onError to react to a failed request.
        Log.e(TAG, "onError: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
