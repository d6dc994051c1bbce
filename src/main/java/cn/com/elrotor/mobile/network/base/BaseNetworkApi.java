/*
 * Builds an RxJava transformer that moves a request onto the io scheduler, delivers its results on
 * the main thread and subscribes the given observer itself.
 */
package cn.com.elrotor.mobile.network.base;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseNetworkApi {
    /**
     * Runs the request on the io scheduler and hands its result to the observer on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // Applying the transformer through compose therefore already starts the request for
            // observer, and the returned observable is that same scheduled stream.
            observable.subscribe(observer);
            return observable;
        };
    }
}
