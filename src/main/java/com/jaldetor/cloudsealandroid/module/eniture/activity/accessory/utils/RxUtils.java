/*
 * Helpers for RxJava 2 streams: the bindToLifecycle overloads obtain an RxLifecycle transformer
 * from an Activity context, Fragment or provider so a stream is disposed along with that
 * component, and schedulersTransformer runs subscription work on the IO scheduler and delivers
 * results on the Android main thread.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    public static LifecycleTransformer bindToLifecycle(@NonNull Context context){
        // Only components implementing LifecycleProvider can supply the transformer; any other
        // Context fails fast with IllegalArgumentException.
        if (!(context instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
        return ((LifecycleProvider) context).bindToLifecycle();
    }
    public static <T> LifecycleTransformer bindToLifecycle(@NonNull Fragment provider){
        if (!(provider instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("fragment not the LifecycleProvider type");
        }
        return ( (LifecycleProvider) provider).bindToLifecycle();
    }
    public static <T> LifecycleTransformer bindToLifecycle(@NonNull LifecycleProvider provider){
        return  provider.bindToLifecycle();
    }


    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn picks where upstream work runs, observeOn where downstream operators
                // and the observer receive items.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
