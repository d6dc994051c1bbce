/*
 * Shows a top header and a swipeable tab strip of channels, filling them from
 * IYuetangShitingModel. init must run first: it finds the views, fixes the stored city, reads the
 * "index" argument, builds the header, applies the skin configuration, and then registers with the
 * model and starts a load. The fragment is the model's listener, so onLoadFinish receives the
 * channel list. That list feeds one NewsIndicatorAdapter, which is shared by the NoScrollViewPager
 * and the MySmartTabLayout. Bus events reload the avatar, reapply the skin configuration or toggle
 * pager swiping.
 */
package cn.com.elrotor.mobile.xhnnews.iyuetangshiting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.modelv2.IBaseModelListener;
import cn.com.elrotor.mobile.base.modelv2.MvvmBaseModel;
import cn.com.elrotor.mobile.base.modelv2.PagingResult;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.wxhn.statistical.MatomoTracker;
import cn.com.elrotor.mobile.base.widget.NoScrollViewPager;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.model.NewsModel;
import cn.com.elrotor.mobile.common.router.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.loginutil.LoginService;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.NewsTopEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WebNoScrollEvent;
import cn.com.elrotor.mobile.common.utils.ChangeSkinUtil;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.NewsIndicatorAdapter;
import cn.com.elrotor.mobile.xhnnews.main.NewsPresenter;
import cn.com.elrotor.mobile.xhnnews.main.widget.BaseNewsIndicatorFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class IYuetangShitingFragment extends
        BaseNewsIndicatorFragment<NewsPresenter> implements
        IBaseModelListener<ArrayList<Dingyue_list> > {

    /**
     * Whether this instance opened as the home tab (index 0).
     */
    protected boolean isHomeTab = false;
    // fragment数据
    private ArrayList<Dingyue_list> channels = new ArrayList<>();
    /**
     * Created on the first non-empty load and reused after that. applyTopBg reattaches it only
     * once it exists.
     */
    private NewsIndicatorAdapter adapter;
    // 顶部导航栏
    private MySmartTabLayout tabLayout;
    // fragment 显示
    private NoScrollViewPager viewPager;
    // 顶部控件
    private LinearLayout topBar;
    // 登录
    private ImageView loginIcon;
    // 搜索
    private ImageView searchIcon;
    private ImageView headImage;
    // 新闻
    private TextView titleView;
    // 新闻标题图标
    private ImageView titleImage;
    // 当前选择的城市
    private String selectedCity;
    // 当前fragment的index
    public int currentPosition = 0;
    //订阅按钮
    private ImageView dingyueButton;

    //登录接口
    private LoginService loginService;
    /**
     * Registered in init with this fragment as its listener. getCachedDataAndLoad is the single
     * reload entry, used by init, the reload view and the tips helper refresh.
     */
    IYuetangShitingModel model=new IYuetangShitingModel();
    private TipsHelper tipsHelper;
    /**
     * 顶部控件监听器
     */
    private View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the no-network icon id and the reload id are matched. Any other id does
            // nothing.
            int id = v.getId();
            if (id == R.id.iv_top_no_network) {
                startActivity(new Intent(getActivity(), NoNetworkActivity.class));
            } else if (id == R.id.tv_reload) {
                model.getCachedDataAndLoad();
            }
        }
    };


    /**
     * The order matters. isHomeTab is read before initTopBar uses it. initTopBar assigns
     * loginService and the title, login and search views that applyTopBg (reached through
     * loadTopBg) dereferences. The model is registered before getCachedDataAndLoad, so the first
     * result reaches onLoadFinish.
     */
    @Override
    public void init() {
        // 状态栏透明和间距处理
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), findViewById(R.id.top_bar));
        // 顶部控件
        topBar = (LinearLayout) findViewById(R.id.top_bar);
        // 订阅按钮
        dingyueButton = (ImageView) findViewById(R.id.btn_dingyue);
        // Hidden, but it still gets a click listener here and an image in applyTopBg.
        dingyueButton.setVisibility(View.GONE);
        // 导航
        tabLayout = (MySmartTabLayout) findViewById(R.id.fragment_indicaor_tabLayout);
        // fragment展示
        viewPager = (NoScrollViewPager) findViewById(R.id.fragment_indicaor_viewpager);
        // 消息提示
        findViewById(R.id.iv_new_column_note).setVisibility(View.GONE);


        // Default tab view. applyTopBg may replace it with a variant that uses configured normal
        // and selected colors.
        tabLayout.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title);
        tabLayout.setChangeTitleStyleEnable(true);

        dingyueButton.setOnClickListener(headClickListener);

        selectedCity = SharedPreferencesTools.getCurSelectCity(getActivity());

        // An empty stored city and the province value are both replaced by the default city and
        // written back. Later reads of the preference then always get a city name.
        if (TextUtils.isEmpty(selectedCity)) {
                //未选中
                selectedCity = "长沙";
                SharedPreferencesTools.setCurSelectCity(getActivity(), selectedCity);
        } else if ("湖南".equals(selectedCity)) {
            //选中省
            selectedCity = "长沙";
            SharedPreferencesTools.setCurSelectCity(getActivity(), selectedCity);
        }

        // The tips helper is attached to the pager, and its refresh callback reloads through the
        // model.
        tipsHelper = new DefaultTipsHelper(getContext(), viewPager, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                model.getCachedDataAndLoad();
            }
        });

        // 判断当前fragment是否是首页
        Bundle bundle = getArguments();
        // Without arguments isHomeTab stays false. Bundle.getInt returns 0 for a missing key, so a
        // bundle without "index" still counts as the home tab.
        if (bundle != null) {
            int index = bundle.getInt("index");
            if (index == 0) {
                isHomeTab = true;
            }
        }
        // umeng页面统计
        setUmPageTitle("新闻");
        // 顶部修改
        initTopBar();

        bindRxBus();

        loadTopBg();

        model.register(this);
        model.getCachedDataAndLoad();
    }

    /**
     * 顶部修改
     */
    private void initTopBar() {
          // Fetched from the route service. It is then used for avatar loading here, in applyTopBg
          // and in onLoginEvent.
          loginService =  RouteServiceManager.provide(LoginService.class,"/user_service/login_util");

        // 新闻首页顶部透明处理 且只有首页改变图片
        if (getResources().getBoolean(R.bool.has_news_head_bg) && isHomeTab) {
            // Only the home tab with has_news_head_bg gets the header image and a transparent tab
            // strip.
            findViewById(R.id.news_top_bar).setBackgroundResource(R.mipmap.app_news_head_bg);
            tabLayout = (MySmartTabLayout) findViewById(R.id.fragment_indicaor_tabLayout);
            tabLayout.setBackgroundResource(R.color.transparence);
        }

        LinearLayout topBar = (LinearLayout) findViewById(R.id.top_bar);
        titleView = (TextView) topBar.findViewById(R.id.news_head_name);

        // When news_head is false, the whole bar is hidden and none of the title image, login or
        // search views are looked up.
        if (getResources().getBoolean(R.bool.news_head)) {
            topBar.setVisibility(View.VISIBLE);
            titleView = (TextView) topBar.findViewById(R.id.news_head_name);
            titleImage = (ImageView) topBar.findViewById(R.id.news_head_name_img);

            // 非首页，文字显示tab名
            if (!isHomeTab) {
                // A non-home tab shows its "title" argument as text. The home tab shows the title
                // image instead.
                titleView.setText(getArguments().getString("title"));
                titleView.setVisibility(View.VISIBLE);
                if(titleImage!=null) {
                    titleImage.setVisibility(View.GONE);
                }
            }
            // 首页显示图标
            if (isHomeTab) {
                titleView.setVisibility(View.GONE);
                if(titleImage!=null) {
                    titleImage.setVisibility(View.VISIBLE);
                }
            }
            // 登录显示左边
            if (getResources().getBoolean(R.bool.AvatarOnTheLeft)) {
                loginIcon = (ImageView) topBar.findViewById(R.id.news_head_login);
                if (getResources().getBoolean(R.bool.has_head_icon)) {
                    loginIcon.setVisibility(View.VISIBLE);
                    loginIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/user/activityxhncloud").navigation();
                        }
                    });
                    loginService.loadAvatar(mContext,loginIcon , Color.parseColor("#f3f3f3"), 0);

                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the header layout does
                    // not shift.
                    loginIcon.setVisibility(View.INVISIBLE);
                }
                if (getResources().getBoolean(R.bool.has_news_search)) {
                    // 搜索
                    searchIcon = (ImageView) topBar.findViewById(R.id.news_head_search);
                    searchIcon.setVisibility(View.VISIBLE);
                    searchIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/xhnsearch/search").navigation();
                        }
                    });
                }
            } else {
                if (getResources().getBoolean(R.bool.has_head_icon)) {
                    loginIcon = (ImageView) topBar.findViewById(R.id.news_head_login_l);
                    loginIcon.setVisibility(View.VISIBLE);
                    loginIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/user/activityxhncloud").navigation();
                        }
                    });
                    loginService.loadAvatar(mContext,loginIcon , Color.parseColor("#f3f3f3"), 0);
                }
                // 搜索
                if (getResources().getBoolean(R.bool.has_news_search)) {
                    searchIcon = (ImageView) topBar.findViewById(R.id.news_head_search_r);
                    searchIcon.setVisibility(View.VISIBLE);
                    searchIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/xhnsearch/search").navigation();
                        }
                    });
                    // With search shown but no head icon, the left login view is still looked up
                    // and made INVISIBLE. loginIcon then refers to a view in this branch too.
                    if (!getResources().getBoolean(R.bool.has_head_icon)) {
                        loginIcon = (ImageView) topBar.findViewById(R.id.news_head_login_l);
                        loginIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setContentView() {
        return R.layout.cloud_fragment_news_indicator;
    }

    @Override
    public void goToFirstPage() {
        // Jumps straight to the first channel. This relies on init having set viewPager.
        viewPager.setCurrentItem(0);
    }


    /**
     * The last configuration read by loadTopBg, or null when NewsModel returned none.
     */
    NewsTopBg topBg = null;

    /**
     * 加载定制新闻顶部图标配置信息
     */
    public void loadTopBg() {
        // A null configuration skips applyTopBg, so the defaults set in initTopBar and init stay
        // in place.
        topBg = new NewsModel(mContext).getNewsTopBg();
        if (topBg != null)
            applyTopBg(topBg);
    }

    @Subscribe
    public void onWebNoScrollEvent(WebNoScrollEvent webNoScrollEvent) {
        // Lets a web event turn pager swiping on or off.
        viewPager.setScrollable(webNoScrollEvent.isScrollable());
    }

    /**
     * Each header element follows the same rule. A non-empty configured value is loaded with a
     * bundled fallback resource; an empty value uses the bundled default directly. For example, an
     * empty icon gives titleImage the news_head_name image.
     */
    public void applyTopBg(NewsTopBg topBg) {
        //顶部栏的icon
        if (!TextUtils.isEmpty(topBg.icon)) {
            ChangeSkinUtil.loadImage(mContext, titleImage, topBg.icon, R.mipmap.news_head_name);
        } else {
            ChangeSkinUtil.setImage(mContext, titleImage, R.mipmap.news_head_name);
        }
        // 搜索图标
        if (!TextUtils.isEmpty(topBg.iconHeadSearch)) {
            ChangeSkinUtil.loadImage(mContext, searchIcon, topBg.iconHeadSearch, R.drawable.search_svg);
        } else {
            ChangeSkinUtil.setImage(mContext, searchIcon, R.drawable.search_svg);
        }

        // 顶部栏背景
        if (!TextUtils.isEmpty(topBg.bg_android_nav)) {
            // Looks up news_top_bar, which is a different view from the top_bar field.
            LinearLayout topBar = (LinearLayout) findViewById(R.id.news_top_bar);
            ChangeSkinUtil.loadBackground(mContext, topBar, topBg.bg_android_nav, R.mipmap.app_news_head_bg);
        } else {
            // Without a configured background, the home tab with has_news_head_bg gets the header
            // image and a transparent tab strip. Every other case gets white.
            if (getResources().getBoolean(R.bool.has_news_head_bg) && isHomeTab) {
                ChangeSkinUtil.setBackground(mContext, findViewById(R.id.news_top_bar), R.mipmap.app_news_head_bg, R.mipmap.app_news_head_bg);
                tabLayout = (MySmartTabLayout) findViewById(R.id.fragment_indicaor_tabLayout);
                tabLayout.setBackgroundResource(R.color.transparence);
            }else{
                findViewById(R.id.news_top_bar).setBackgroundResource(R.color.white);
            }
        }
//        订阅按钮
        if (!TextUtils.isEmpty(topBg.iconHeadColumn)) {
            ChangeSkinUtil.loadImage(mContext, dingyueButton, topBg.iconHeadColumn, R.mipmap.icon_plus);
        } else {
            ChangeSkinUtil.setImage(mContext, dingyueButton, R.mipmap.icon_plus);

        }
        //登陆按钮
        if (!TextUtils.isEmpty(topBg.iconHeadUser)) {
            loginService.loadAvatarIcon(mContext,loginIcon , topBg.iconHeadUser);
        } else {
            loginService.loadAvatar(mContext,loginIcon , Color.parseColor("#f3f3f3"), 0);
        }
        // 栏目文字颜色
        if (!TextUtils.isEmpty(topBg.colorColumnTextNormal)) {
            // Color.parseColor throws IllegalArgumentException on a malformed color string. The
            // configured strings must therefore be valid color text.
            titleView.setTextColor(Color.parseColor(topBg.colorColumnTextNormal));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.list_item_title_color));
        }

        // Custom tab colors are used only when both the normal and the selected color are set. If
        // only one is set, the default tab view is used.
        if (!TextUtils.isEmpty(topBg.colorColumnTextNormal) &&
                !TextUtils.isEmpty(topBg.colorColumnTextSelected)) {
            tabLayout.setCustomTabView(R.layout.custom_tab_layout,
                    R.id.custom_tab_title,
                    Color.parseColor(topBg.colorColumnTextNormal),
                    Color.parseColor(topBg.colorColumnTextSelected));

        } else {
            tabLayout.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title);

        }
        // Rebinds the existing adapter after the tab view has been reconfigured. Before the first
        // load creates the adapter, this step is skipped.
        if (adapter != null) {
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            adapter.notifyDataSetChanged();
        }

        if (!TextUtils.isEmpty(topBg.colorColumnTextUnderline)) {
            tabLayout.setSelectedIndicatorColors(Color.parseColor(topBg.colorColumnTextUnderline));
        } else {
            tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tabUnderDeviderColor));
        }

    }


    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // After a login event, the avatar is redrawn with the same arguments initTopBar uses.
        loginService.loadAvatar(mContext,loginIcon , Color.parseColor("#f3f3f3"), 0);
    }

    @Subscribe
    public void onNewsTopEvent(NewsTopEvent newsTopEvent) {
        // Rereads the skin configuration and reapplies it in full.
        loadTopBg();
    }

    @Override
    public void onLoadFinish(MvvmBaseModel mvvmBaseModel, ArrayList<Dingyue_list> dingyue_lists, PagingResult... pagingResult) {
        channels.clear();
        channels.addAll(dingyue_lists);

        // An empty result leaves the pager and tabs as they were.
        if (channels != null && channels.size() > 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                viewPager.setAdapter(adapter);
                tabLayout.setViewPager(viewPager);
            } else {
                // Built once, with the child fragment manager and this fragment's "title"
                // argument. The page listener below is therefore added only once.
                adapter = new NewsIndicatorAdapter(getContext(), getChildFragmentManager(), channels,getArguments().getString("title"));
                viewPager.setAdapter(adapter);
                tabLayout.setViewPager(viewPager);

                // 页面监听
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Logcat.I("onPageScrollStateChanged:" + state + "---");

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        Logcat.I("onPageScrolled:" + position + "---"
                                + positionOffset + "---" + positionOffsetPixels);
                    }

                    // 页面选择
                    @Override
                    public void onPageSelected(int position) {
                        Logcat.I("onPageSelected:" + position + "---");
                        currentPosition = position;
                        // Each page selection stores the position and reports that channel's
                        // classid to Monitor, and its title and classid to MatomoTracker.
                        Monitor.instance().onEvent(String.valueOf(channels.get(currentPosition).getClassid()));
                        MatomoTracker.trackNewsList(channels.get(currentPosition).getTitle(),
                                channels.get(currentPosition).getClassid() + "", "");

                    }
                });
            }
            // On every non-empty load, the channel at the remembered position is reported, but
            // only if that index still exists.
            if (channels != null && currentPosition < channels.size() && currentPosition >= 0) {
                Monitor.instance().onEvent(String.valueOf(channels.get(currentPosition).getClassid()));
            }
            // Restores the page after 100 ms. A remembered position past the end is clamped. For
            // example, position 5 with 3 channels selects item 2, using the default setCurrentItem
            // animation. An in-range position is set without animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 防止崩溃
                    if (currentPosition > channels.size() - 1) {
                        viewPager.setCurrentItem(channels.size() - 1);
                    } else {
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                }
            }, 100L);
        }

    }

    @Override
    public void onLoadFail(MvvmBaseModel mvvmBaseModel, String message, PagingResult... pagingResult) {

    }
}
