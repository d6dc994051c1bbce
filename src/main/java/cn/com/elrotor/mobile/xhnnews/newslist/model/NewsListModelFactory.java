/*
 * Picks and drives the data model behind one news list, chosen once from a numeric view id. The
 * constructor maps the id to a NewsListType, creates the matching INewsListModel (or, for -1,
 * fetches the map search service), registers the first listener with it and starts the first
 * fetch. Afterwards load and refresh route to the map service, the optional AI-refresh model or
 * the main model, and dispatchItem forwards item events to the main model. Because type is fixed
 * at construction, every later call follows the branch chosen there.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.model;

import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.modelv2.IBaseModelListener;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.router.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.gaodemapservice.IGaodeMapService;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.AiRefreshModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.HuatiModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.LocalPoiModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.NewsModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.PushModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.ShoucangModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.XiangxiangLeaderNewsModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.XiangzhengModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.apimodels.ZhuantiModel;

import java.util.List;

public class NewsListModelFactory extends BaseModel {
    /**
     * Fixed id handed to every PushModel this factory creates.
     */
    private static final String DEFAULT_PUSH_ID = "-1000";
    /**
     * Assigned in every switch branch, default included, and never changed afterwards.
     */
    final NewsListType type;
    /**
     * Set only for GaodePoi and null for every other type.
     */
    IGaodeMapService gaodeMapService;
    /**
     * Kept because each GaodePoi refresh passes it to the map search again.
     */
    private String poiKeyword;

    /**
     * Each string value mirrors the viewId number the constructor switches on; EditorNewsUpdate
     * has no case of its own, so id 9 falls to the default News branch like any unlisted id.
     */
    public enum NewsListType {
        LocalPoi("-2"), GaodePoi("-1"), News("0"), XiangZheng("1"), ShouChang("2"),
        PushList("4"), HuaTi("5"), ZhuanTi("8"), EditorNewsUpdate("9"),XiangxiangLeaderNews("10");
        private final String value;

        NewsListType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Used directly only for the map search; the models receive the listener through their own
     * register call.
     */
    IBaseModelListener<List<BaseViewModel>> listener;//可能为空
    /**
     * Stays null for GaodePoi, whose load and refresh calls never reach it because both branch on
     * type first.
     */
    private INewsListModel model;
    //ai刷新 专用model
    private INewsListModel aiRefreshModel;
    /**
     * @param poiKeyword 通过搜索获取poi 时的关键字
     */
    public NewsListModelFactory(int viewId, String categoryId, String poiKeyword, String subId, IBaseModelListener<List<BaseViewModel>>... models) {
        this.poiKeyword = poiKeyword;
        // Only the first listener passed in is kept; any extra ones are ignored.
        if (models != null && models.length > 0) {
            listener = models[0];
        }

        // Java matches case labels whatever their order, so default placed before case 1 still
        // catches only ids with no explicit case, such as 0, 3 or 9.
        switch (viewId) {
            case -2:
                type = NewsListType.LocalPoi;
                model = new LocalPoiModel(poiKeyword);
                break;
            case -1:
                type = NewsListType.GaodePoi;
                gaodeMapService = RouteServiceManager.provide(IGaodeMapService.class, "/gaodemap/gaodemapsearch");//高德服务
                break;
            default: {
                //其余类型均为新闻列表，部分栏目另有ai刷新model
                if (WelcomeInstance.getInstance(BaseApplication.INSTANCE).isAiRefreshColumn(categoryId)) {
                    aiRefreshModel = new AiRefreshModel(categoryId);
                    aiRefreshModel.register(models[0]);
                }
                model = new NewsModel(categoryId, subId);
                type = NewsListType.News;
                break;
            }
            case 1:
                model = new XiangzhengModel(categoryId);
                type = NewsListType.XiangZheng;
                break;
            case 2:
                model = new ShoucangModel();
                type = NewsListType.ShouChang;
                break;
            case 4:
                model = new PushModel(DEFAULT_PUSH_ID);
                type = NewsListType.PushList;
                break;
            case 5:
                model = new HuatiModel(categoryId);
                type = NewsListType.HuaTi;
                break;
            case 8:
                model = new ZhuantiModel(categoryId, subId);
                type = NewsListType.ZhuanTi;
                break;
            case 10:
                model = new XiangxiangLeaderNewsModel(categoryId);
                type = NewsListType.XiangxiangLeaderNews;
                break;
        }
        // Null only for GaodePoi, whose listener is passed with each search in refresh instead.
        if (model != null) {
            model.register(models[0]);
        }
        // News lists show cached data first through getCachedDataAndLoad; every other type starts
        // with a plain refresh, which for GaodePoi runs the keyword search.
        if (type == NewsListType.News)
            model.getCachedDataAndLoad();///加载带缓存
        else
            refresh();
    }

    /**
     * 加载更多
     */
    public void load(boolean... aiRefresh) {
        // GaodePoi pages through the map service; otherwise aiRefresh[0]==true uses the AI model
        // when one exists, and every other call, including one with no argument, pages the main
        // model.
        if(type == NewsListType.GaodePoi){
            gaodeMapService.loadMorePoi();
        }else {
            if (aiRefresh != null && aiRefresh.length > 0 && aiRefresh[0]) {
                if (aiRefreshModel != null) {
                    aiRefreshModel.load();
                    // Returning here keeps the main model from loading as well.
                    return;
                }
            }
            model.load();
        }
    }

    /**
     * 刷新
     */
    public void refresh(boolean... aiRefresh) {
        if(type == NewsListType.GaodePoi){
            gaodeMapService.searchPoi(poiKeyword, listener);
        }else {
            // Same routing as load: refresh(true) on a column without an AI model falls through to
            // model.refresh().
            if (aiRefresh != null && aiRefresh.length > 0 && aiRefresh[0]) {
                if (aiRefreshModel != null) {
                    aiRefreshModel.refresh();
                    return;
                }
            }
            model.refresh();
        }
    }

    /**
     * For GaodePoi there is no main model, so the item event is only logged and dropped.
     */
    public void dispatchItem(BaseViewModel viewModel) {
        if (model != null) {
            model.handleViewModel(viewModel);
        } else {
            Log.e("NewsListModel", "NewsListFragmentModel is null");
        }
    }

}
