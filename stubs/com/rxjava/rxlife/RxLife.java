/*
 * Replacement for RxLife (com.rxjava.rxlife), which no registry we reach serves: binds an
 * Observable's subscription to a LifecycleOwner and disposes it when that lifecycle is destroyed.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
