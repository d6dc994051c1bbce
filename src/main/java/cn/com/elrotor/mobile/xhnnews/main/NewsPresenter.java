/*
 * Fetches two things for the news screen and passes each one to its View. Both requests go through
 * request(), which subscribes with BaseNetworkApi's schedulers and only logs errors, so the view
 * receives nothing when a call fails. loadNewsTop also stores the config through NewsModel before
 * the view applies it.
 */
package cn.com.elrotor.mobile.xhnnews.main;

import android.content.Context;

import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.model.NewsModel;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.QxrmtApiInterface;

import java.util.function.Consumer;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Loads the news screen's top-bar config and campaign from the server.
 */
public class NewsPresenter {
    private final Context context;
    private final NewsContract.View view;

    public NewsPresenter(Context context, NewsContract.View view) {
        this.context = context;
        this.view = view;
    }

    private QxrmtApiInterface api() {
        return ApixhncloudApi.getService(QxrmtApiInterface.class);
    }

    /**
     * onResult runs once for each emitted item. Errors go to the debug log only and never reach
     * the view.
     */
    private <T> void request(Observable<T> observable, Consumer<T> onResult) {
        observable.compose(BaseNetworkApi.applySchedulers(new DisposableObserver<T>() {
            @Override
            public void onNext(T result) {
                onResult.accept(result);
            }

            @Override
            public void onError(Throwable e) {
                Logcat.debug(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * The config is kept (NewsModel) and applied.
     */
    public void loadNewsTop() {
        request(api().getNewsTop(context.getString(R.string.appid)), newsTopBg -> {
            // The stored copy is written before the view applies the config.
            new NewsModel(context).saveNewsTopBg(newsTopBg);
            view.applyTopBackground(newsTopBg);
        });
    }

    public void loadHuodong() {
        request(api().getHuodong(context.getString(R.string.appid)), view::showHuodong);
    }
}
