/*
 * Builds news-list fragments, adapters and view models for other modules behind
 * INewsListFragmentService, registered with ARouter by path. The shorthand factory methods all
 * funnel into newNewsCategoryFragment, which fills a Bundle of arguments and attaches it to a new
 * NewsCategoryFragment; they differ only in the defaults they pass. newTypedNewsCategoryFragment
 * writes the same keys but takes classType and url from the caller instead of looking them up. The
 * remaining methods hand off directly to CommentMvpFragment, WenZhengNewsListFragment,
 * NewsListConverterUtil and NewsListRecyclerViewAdapter.
 */
package cn.com.elrotor.mobile.xhnnews.newslist;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsListFragmentService;
import cn.com.elrotor.mobile.common.utils.MathUtil;
import cn.com.elrotor.mobile.xhnnews.comment.CommentMvpFragment;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsListConverterUtil;
import cn.com.elrotor.mobile.xhnnews.wenzheng.WenZhengNewsListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * ARouter resolves this service by this path string, so any caller that looks it up by path
 * depends on it staying unchanged.
 */
@Route(path = "/xhnnews/news_list_fragment_service")
public class NewsListFragmentService implements INewsListFragmentService{
    @Override
    public void init(Context context) {

    }

    @Override
    public NewsCategoryFragment newGaodePoiFragment(String classId) {
        // The argument goes into the keyword slot, not classId, with what=-1, the same number
        // NewsListModelFactory maps to GaodePoi.
        return newNewsCategoryFragment("", "", "", -1, "", false, false, 0, false, classId, "");
    }

    @Override
    public NewsCategoryFragment newLocalNewsFragment(String title, String classId, String lbo) {
        // Only isLocal is set true; what=0 lands in NewsListModelFactory's default News branch.
        return newNewsCategoryFragment(title, classId, lbo, 0, "", false, true, 0, false, "", "");
    }

    @Override
    public NewsCategoryFragment newNewsCategoryFragment(String title, String classId, String lbo, int what, String toppic, boolean isColumnActivity, boolean isLocal, int tipsPaddingBottom, boolean fromNewsTab, String keyword, String from) {
        NewsCategoryFragment newsCategoryFragment = new NewsCategoryFragment();
        Bundle bundle = new Bundle();

        //region 如果是本地号，需要判断订阅号类型
        Dingyue_list dingyue_list = null;
        // Only numeric ids are looked up: classId "123" reads Dingyue_list record 123, while "" or
        // "abc" skip the lookup and leave classType and url unset.
        if(MathUtil.isNumber(classId))
        {
            dingyue_list = DingyueListModel.getDingyue(BaseApplication.INSTANCE, Integer.valueOf(classId));
        }
        if (dingyue_list != null) {
            int class_type = dingyue_list.class_type;
            // Only class_type 1 writes classType and url; any other type or a missing record
            // leaves both keys absent, so readers get the Bundle defaults.
            if(class_type == 1)//内部页面types
            {
                bundle.putInt("classType",class_type);
                bundle.putString("url",dingyue_list.url);
            }
        }
        //endregion

        bundle.putString("title", title);
        bundle.putString("classId", classId);
        bundle.putString("lbo", lbo);
        bundle.putInt("what",what);
        bundle.putString("toppic",toppic);
        bundle.putBoolean("isColumnActivity",isColumnActivity);
        bundle.putBoolean("isLocal", isLocal); 
        bundle.putInt("tipsPaddingBottom", tipsPaddingBottom);
        bundle.putBoolean("is_from_news_tab", fromNewsTab);
        bundle.putString("keyword", keyword);
        bundle.putString("from",from);
        // Arguments set before the fragment is attached are kept by Android and restored when the
        // system recreates the fragment.
        newsCategoryFragment.setArguments(bundle);
        return newsCategoryFragment;
    }

    @Override
    public NewsCategoryFragment newLocalPoiFragment(String keyword) {
        // what=-2 is the number NewsListModelFactory maps to LocalPoi, and the keyword travels
        // under "keyword".
        return newNewsCategoryFragment("", "", "", -2, "", false, false, 0, false, keyword, "");
    }

    @Override
    public NewsCategoryFragment newTopPicNewsFragment(String title, String classId, String lbo, String toppic) {
        return newNewsCategoryFragment(title, classId, lbo, 0, toppic, false, false, 0, false, "", "");
    }

    @Override
    public NewsCategoryFragment newColumnNewsFragment(String title, String classId, String lbo) {
        return newNewsCategoryFragment(title, classId, lbo, 0, "", true, false, 0, false, "", "");
    }

    @Override
    public NewsCategoryFragment newPaddedNewsFragment(String title, int dingyueId, String classId, String lbo, int tipsPaddingBottom) {
        // dingyueId is passed in the what position, so it ends up under the "what" key.
        return newNewsCategoryFragment(title, classId, lbo, dingyueId, "", false, false, tipsPaddingBottom, false, "", "");
    }

    @Override
    public NewsCategoryFragment newNewsFragment(String title, String classId, String lbo, int what) {
        return newNewsCategoryFragment(title, classId, lbo, what, "", false, false, 0, false, "", "");
    }

    @Override
    public NewsCategoryFragment newNewsFragmentWithFrom(String title, String classId, String lbo, int what, String from) {
        // Same as newNewsFragment, except that the caller's from value is stored instead of "".
        return newNewsCategoryFragment(title, classId, lbo, what, "", false, false, 0, false, "", from);
    }


    @Override
    public NewsCategoryFragment newTypedNewsCategoryFragment(int classType, String url, String title, String classId, String lbo, int what, String toppic, boolean isColumnActivity, boolean isLocal, int tipsPaddingBottom, boolean fromNewsTab, String keyword,String from) {
        // Unlike newNewsCategoryFragment, no lookup runs here: classType and url are always
        // written as given, even for a non-numeric classId.
        NewsCategoryFragment newsCategoryFragment = new NewsCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classType",classType);
        bundle.putString("url",url);
        bundle.putString("title", title);
        bundle.putString("classId", classId);
        bundle.putString("lbo", lbo);
        bundle.putInt("what",what);
        bundle.putString("toppic",toppic);
        bundle.putBoolean("isColumnActivity",isColumnActivity);
        bundle.putBoolean("isLocal", isLocal);
        bundle.putInt("tipsPaddingBottom", tipsPaddingBottom);
        bundle.putBoolean("is_from_news_tab", fromNewsTab);
        bundle.putString("keyword", keyword);
        bundle.putString("from",from);
        newsCategoryFragment.setArguments(bundle);
        return newsCategoryFragment;
    }

    @Override
    public Fragment newCommentFragment() {
        return new CommentMvpFragment();
    }

    @Override
    public List<BaseViewModel> convertNewsList(List<News_list> news_lists) {
        // Conversion is left entirely to NewsListConverterUtil.
        return NewsListConverterUtil.convertNewsLists(news_lists);
    }

    @Override
    public Fragment newWenZhengFragment(String title, String classId, String lbo, int voteid, String toppic, boolean isColumnActivity, boolean isLocal, int tipsPaddingBottom, boolean fromNewsTab, String keyword, String from) {
        // Returns a WenZhengNewsListFragment rather than a NewsCategoryFragment, hence the plain
        // Fragment return type.
        return WenZhengNewsListFragment.newInstance(title, classId, lbo, voteid, toppic, isColumnActivity, isLocal, tipsPaddingBottom, fromNewsTab, keyword, from);
    }

    @Override
    public RecyclerView.Adapter newNewsListAdapter(List<BaseViewModel> viewModels) {
        // The adapter is built around the list it is given.
        return new NewsListRecyclerViewAdapter(viewModels);
    }

}
