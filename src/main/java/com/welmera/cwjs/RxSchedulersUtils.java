/*
 * Two transformers for compose(): each subscribes to the source on the io scheduler and delivers
 * items and terminal events on the Android main thread, one for Flowable and one for Observable.
 */
package com.welmera.cwjs;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Runs a request off the main thread and hands its result back on the main thread.
 */
public class RxSchedulersUtils {

    /**
     * A new transformer each call; use it with Flowable.compose.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn moves the source's work to io wherever it sits in the chain, and
                // observeOn switches everything downstream of this point to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as rxSchedulerHelper, for Observable chains.
     */
    public static <T> ObservableTransformer<T, T> rxObservableSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
