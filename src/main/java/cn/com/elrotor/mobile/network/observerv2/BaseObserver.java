/*
 * Adapts an RxJava Observer to MvvmDataObserver: the subscription is registered with the model,
 * each emitted item goes to onSuccess, and an error goes to onFailure.
 */
package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.mobile.base.modelv2.MvvmBaseModel;
import cn.com.elrotor.mobile.base.modelv2.MvvmDataObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's result to the callback; the model keeps the request so that a reload cancels it.
 */
public class BaseObserver<T> implements Observer<T> {
    private final MvvmBaseModel model;
    private final MvvmDataObserver<T> callback;

    public BaseObserver(MvvmBaseModel model, MvvmDataObserver<T> callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        model.addDisposable(d);
    }

    @Override
    public void onNext(T t) {
        // Every item is reported, so a stream that emits twice calls onSuccess twice, with false
        // as the flag each time.
        callback.onSuccess(t, false);
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
