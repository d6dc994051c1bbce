/*
 * Fetches one page of nearby places for a keyword from the cloud API and turns each entry into a
 * PoiItemModel row for the list. load sends the request with the inherited page number, and the
 * observer reports back to onSuccess or onFailure on this same object. onSuccess copies the
 * fields, reformats tags and builds a distance label with formatDistance against the location
 * stored in shared preferences, then hands the rows to the listeners.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.router.gaodemapservice.PoiItemModel;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.QxrmtApiInterface;
import cn.com.elrotor.mobile.xhnnews.newslist.model.INewsListModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.beans.LocalPoiBean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalPoiModel extends INewsListModel<LocalPoiBean, List<BaseViewModel>> {

    /**
     * Receives the keyword NewsListModelFactory passes for LocalPoi and is sent as the category
     * argument of the list request.
     */
    private String categoryId;

    public LocalPoiModel(String categoryId) {
        super(LocalPoiBean.class,true,null,null,1);
        this.categoryId = categoryId;
    }

    @Override
    public void load() {

        // BaseObserver is given this model for both of its arguments; pageNumber comes from the
        // superclass.
        ApixhncloudApi.getService(QxrmtApiInterface.class)
                .getLocalPoiList(BaseApplication.INSTANCE.getString(R.string.appid),categoryId,String.valueOf(pageNumber)).compose(BaseNetworkApi.applySchedulers(new BaseObserver<LocalPoiBean>(this, this)));


    }

    @Override
    public void onSuccess(LocalPoiBean result, boolean isReLoadMore) {
        // An empty or partial response returns without notifying listeners, so nothing is reported
        // for that page.
        if (result == null || result.data==null||result.data.list==null) {
            return;
        }
        //list为界面数据model
        ArrayList<BaseViewModel> list = new ArrayList<>();
        PoiItemModel bean;
        for (LocalPoiBean.Datum datum : result.data.list) {
            bean = new PoiItemModel();
            bean.id =String.valueOf(datum.id);
            bean.address =datum.address;
            bean.title =datum.title;
            bean.tel =datum.tel;
            if(!TextUtils.isEmpty(datum.tags)){
                // Full-width commas become separators, so "a，b" gives "a | b"; empty tags leave
                // the field unset.
                bean.tags=datum.tags.replace("，"," | ");
            }

            //计算距离
            bean.distance = formatDistance(datum.latitude, datum.longitude);
            list.add(bean);
        }
        // Passes the raw bean, the built rows and the reload flag on together.
        notifyResultToListeners(result,list,isReLoadMore);
    }

    @Override
    public void onFailure(Throwable e) {
        // Only the message of the error is passed on.
        loadFail(e.getMessage());
    }

    @Override
    public void handleViewModel(BaseViewModel baseViewModel) {

    }


    /**
     * 距离解析
     */
    public String formatDistance(float inLo,float inLa ){

        // Returned as null when no usable stored location exists.
        String _outLocationDistance = null;

        // Converts the point from the common coordinate type into the Baidu map library's
        // coordinates before measuring.
        CoordinateConverter converter= new CoordinateConverter()
                .from(CoordinateConverter.CoordType.COMMON)
                .coord(new LatLng(inLo, inLa));
        LatLng latlng1 = converter.convert();

        String[] outlocation = SharedPreferencesTools.getLocation(BaseApplication.INSTANCE);
        // Requires exactly two stored parts with a non-empty first part; they are parsed as
        // doubles in that order.
        if(outlocation!=null && outlocation.length==2&&!TextUtils.isEmpty(outlocation[0])){
            //距离换算
            double distance = DistanceUtil.getDistance(new LatLng(Double.valueOf(outlocation[0]),Double.valueOf(outlocation[1])), latlng1);
            // Distances over 1000 m switch to kilometres with two decimals, so 2345.6 gives
            // "2.35公里", while exactly 1000 gives "1000.00米".
            if (distance>1000){
                _outLocationDistance = String.format("%.2f",distance/1000) +"公里";
            }else{
                _outLocationDistance = String.format("%.2f",distance) +"米";
            }
        }

        return _outLocationDistance;
    }

}
