/*
 * Retrofit declarations for the app's API. Paths resolve against ApixhncloudApi's base URL, every
 * call sends the app id as appid, and each call returns a cold Observable, so nothing is sent
 * until it is subscribed.
 */
package cn.com.elrotor.mobile.xhnnews.api;

import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.beans.Huodong;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Built through ApixhncloudApi.getService, so every request carries the common headers.
 */
public interface QxrmtApiInterface {
    /**
     * The columns of a type ("news", "video").
     */
    @GET("api/dingyue/list")
    Observable<DingyueListBean> getDingyueList(@Query("appid") String appid, @Query("type") String type);

    /**
     * The news screen's top-bar config.
     */
    @GET("api/news/top")
    Observable<NewsTopBg> getNewsTop(@Query("appid") String appid);

    /**
     * The campaign shown on the news screen.
     */
    @GET("api/huodong")
    Observable<Huodong> getHuodong(@Query("appid") String appid);

    /**
     * The app config (the org id that Matomo tracks under).
     */
    @GET("api/app/config")
    Observable<AppConfigInstance.Config> getAppConfig(@Query("appid") String appid);
}
