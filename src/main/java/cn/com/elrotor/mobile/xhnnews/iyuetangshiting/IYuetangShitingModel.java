/*
 * Requests the subscription channel list of type "video" for the app id from the string resources.
 * It converts the first group of the response into Dingyue_list rows for listeners such as the
 * fragment. load sends the request through ApixhncloudApi with a BaseObserver built from this
 * model. onSuccess maps the response and passes both the raw bean and the list to
 * notifyResultToListeners. onFailure forwards the error message to loadFail.
 */
package cn.com.elrotor.mobile.xhnnews.iyuetangshiting;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.QxrmtApiInterface;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;
import cn.com.elrotor.mobile.xhnnews.newslist.model.INewsListModel;

import java.util.ArrayList;
import java.util.List;

public class IYuetangShitingModel extends INewsListModel<DingyueListBean, List<Dingyue_list>> {

    /**
     * Passed to the base constructor.
     */
    public static final String PREF_KEY = "i_yuetang_shiting_pref_key";


    public IYuetangShitingModel() {
        super(DingyueListBean.class, false, PREF_KEY, null);
    }

    @Override
    public void setViewModel(BaseViewModel baseViewModel) {
    }

    @Override
    public void onSuccess(DingyueListBean dingyueListBean, boolean isCache) {
        ArrayList<Dingyue_list> result = new ArrayList<>();

        // Only the first group, data.get(0), is read. A null bean, null data or an empty group
        // produces an empty list that is still delivered.
        if (dingyueListBean != null && dingyueListBean.data != null && dingyueListBean.data.size() > 0) {
            List<DingyueListBean.Channel> channels = dingyueListBean.data.get(0).data;
            if (channels != null) {
                for (DingyueListBean.Channel channel : channels) {
                    Dingyue_list column = new Dingyue_list();
                    column.setClassid(Integer.valueOf(channel.classid));
                    column.setTitle(channel.title);
                    column.setLbo(channel.lbo);
                    column.setFrom(channel.from);
                    column.class_type = channel.class_type;
                    column.url = channel.url;
                    result.add(column);
                }

            }

        }
        // Listeners are notified on every success, even with an empty list, and isCache is passed
        // through.
        notifyResultToListeners(dingyueListBean, result, isCache);
    }

    @Override
    public void load() {
        String appid = BaseApplication.INSTANCE.getResources().getString(R.string.appid);
        ApixhncloudApi.getService(QxrmtApiInterface.class)
                .getDingyueList(appid,"video")
                .compose(BaseNetworkApi.applySchedulers(new BaseObserver(this,this)));
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The Throwable's message may be null, and it is passed on as is.
        loadFail(throwable.getMessage());
    }
}
