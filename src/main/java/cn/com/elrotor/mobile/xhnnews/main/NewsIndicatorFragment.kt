/*
 * Shows the home news screen: a tab strip and ViewPager of the user's subscribed columns. The list
 * comes from DingyueListModel, which returns a stored list at once and reports a later result
 * through mBaseCallbackInterface; each non-empty list replaces the adapter through updateAdapter.
 * RxBus events jump to a column, rebuild the list after subscription changes, toggle the
 * new-column marker, or reload top and hot-spot content through the presenter. A city subscription
 * prompt is checked only once both the location and the column list are ready, in whichever order
 * they arrive. init must run first, because it creates the managers, dialog and presenter that the
 * later handlers use.
 */
package cn.com.elrotor.mobile.xhnnews.main

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.wxhn.statistical.MatomoTracker
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg
import cn.com.elrotor.mobile.common.beans.Huodong
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshButtonUpdateEvent
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpXiangWenEvent
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent
import cn.com.elrotor.mobile.common.rxbusevent.NewsTopEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.NewsIndicatorAdapter
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel
import cn.com.elrotor.mobile.xhnnews.main.widget.BaseNewsIndicatorFragment
import cn.com.elrotor.mobile.xhnnews.main.widget.CityDingyueDialog
import cn.com.elrotor.mobile.xhnnews.main.widget.HotpotManager
import cn.com.elrotor.mobile.xhnnews.main.widget.PublishManager
import cn.com.elrotor.mobile.xhnnews.main.widget.ThemeManager
import cn.com.elrotor.mobile.xhnnews.newslist.NewsCategoryFragment
import cn.com.elrotor.mobile.xhnnews.newspaper.NewsPaperActivity

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.fragment_news_indicator.*

import org.jetbrains.anko.startActivity

/**
 * Acts as the news contract view for NewsPresenter and as the callback target for the city dialog
 * and ThemeManager, and it handles clicks on the top-bar buttons itself.
 */
class NewsIndicatorFragment : BaseNewsIndicatorFragment<NewsPresenter>(), NewsContract.View, CityDingyueDialog.CityDingyueInterface, ThemeManager.UpdateTabInterface, View.OnClickListener{
    /**
     * Created empty in setupViewPager and replaced by updateAdapter whenever a non-empty list
     * arrives, so anything holding an earlier reference sees stale columns.
     */
    private lateinit var mAdapter: NewsIndicatorAdapter
    private lateinit var mPublishManager:PublishManager

    private lateinit var mHotpotManager:HotpotManager
    private lateinit var mThemeManager:ThemeManager

    /**
     * Set by handleLocationChange, while mDataReady is set by markDataReady; checkCityDingyue
     * returns early until both are true.
     */
    private var mLocationReady:Boolean = false
    private var mDataReady:Boolean = false

    /**
     * Built once in initViews with this fragment as its callback, and dismissed in onDestroy if it
     * is still open.
     */
    private lateinit var cityDingyueDialog: CityDingyueDialog

    private fun dismissCityDialog() {
        if (cityDingyueDialog.isShowing) {
            cityDingyueDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCityDialog()
    }

    //记录当前栏目的索引
    private var currentIndex = 0

    /**
     * Passes the fragment's hidden state to the current page's user-visible hint, so that page
     * follows the visibility of the whole screen and not only the swipe position.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (mAdapter.getPage(mViewPager.currentItem) != null) {
            mAdapter.getPage(mViewPager.currentItem).setUserVisibleHint(!hidden)
        }
    }

    override fun onResume() {
        super.onResume()
        // The theme flag is checked on every resume, and refreshTabs clears it, so a theme change
        // is applied once.
        if (mThemeManager.getPendingTabRefresh()){
            refreshTabs()
        }
    }


    /**
     * Reattaching the adapter and rebinding the tab layout redraws every tab with the current
     * theme, and clearing the flag stops onResume from redrawing again.
     */
    override fun refreshTabs(){
        mViewPager.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        mTabLayout.setViewPager(mViewPager)
        mThemeManager.setPendingTabRefresh(false)
    }

    override fun resetPagePosition() {
        mViewPager.setCurrentItem(0)
    }

    override fun setContentView(): Int = R.layout.fragment_news_indicator
    private val mDingyueListModel = DingyueListModel()
    /**
     * Runs in this order because initViews creates the presenter, managers and dialog that
     * setupViewPager and the callbacks use. Event subscription is bound last, once the adapter
     * exists.
     */
    override fun init() {
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity, top_bar)
        btnSubscribe.setOnClickListener(this)
        btnSearch.setOnClickListener(this)
        btnPublish.setOnClickListener(this)
        btnPaper.setOnClickListener(this)
        iv_new_column_note.setOnClickListener(this)
        initViews()
        updateCityColumnLiveData()
        setupViewPager()
        bindRxBus()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_top_no_network ->{//没有网络
                mContext.startActivity<NoNetworkActivity>()
            }
            R.id.tv_reload -> {
                loadDingyueList()
            }
            R.id.btnSearch ->{
                ARouter.getInstance().build("/xhnsearch/search").navigation()
            }
            R.id.btnSubscribe,R.id.iv_new_column_note ->{
                mContext.startActivity<DingyueActivity>()
                (mContext as Activity).overridePendingTransition(R.anim.slide_in_top, R.anim.scale_out)
                iv_new_column_note?.visibility = View.GONE
                Monitor.instance().onEvent("homepage_channel_subscription")
            }
            R.id.btnPaper ->{
                mContext.startActivity<NewsPaperActivity>()
            }
            R.id.btnPublish ->{
                mPublishManager.showPublishMenu(contentView)
            }
        }
        // Runs after every click, including views with no branch above.
        CommonTools.setEnableDelay(v)
    }

    /**
     * The list returned at once is applied straight away; when the callback reports success or
     * no-refresh, the list is read again and applied a second time. An empty list keeps the
     * current adapter.
     */
    private fun loadDingyueList()
    {
        val list = mDingyueListModel.getDingyueList(mContext,mBaseCallbackInterface)
        updateAdapter(list)
    }

    private fun initViews()
    {
        // The retry action on the tips view repeats the same load.
        initTips(mViewPager, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                loadDingyueList()
            }
        })
        // The presenter must exist before setupViewPager calls loadNewsTop and loadHuodong.
        presenter = NewsPresenter(context, this)
        mThemeManager = ThemeManager(mContext, this)
        mHotpotManager = HotpotManager(mContext,mHotspotView)
        mPublishManager = PublishManager(mContext, btnPublish)
        cityDingyueDialog = CityDingyueDialog(mContext, 3, this)
    }

    /**
     * Unlike the other three methods, onFinish does not check isAdded. It hides the loading view,
     * moves to page 3 in big-screen mode when there are columns, and enables the subscribe button
     * only when the adapter has data.
     */
    private val mBaseCallbackInterface = object : NoRefreshCallbackInterface<BaseBean> {
        override fun onFinish() {
            //关闭loadingview
            hideLoading()
            if (SharedPreferencesTools.getXhnBigScreenModeEnable() && mAdapter.data.size > 0) {
                mViewPager!!.setCurrentItem(3)
            }
            this@NewsIndicatorFragment.btnSubscribe.isEnabled = !mAdapter.data.isEmpty()
        }

        override fun onFailure(cacheAndError: BaseBean) {
            if (this@NewsIndicatorFragment.isAdded) {
                val msg = cacheAndError.message as String
                MyToast.show(activity, msg)
                // With no columns to show, the error takes the whole view (true); otherwise the
                // existing tabs stay and only the message is shown.
                if (mAdapter.data.size <= 0) {
                    this@NewsIndicatorFragment.showError(true, msg)
                } else {
                    this@NewsIndicatorFragment.showError(false, msg)
                }
            }
        }

        // This method and onNoRefresh do the same work: reread the stored columns, rebuild the
        // adapter, then mark data ready, which can trigger the city prompt.
        override fun onSuccess(value: BaseBean) {
            if (this@NewsIndicatorFragment.isAdded) {
                val newList = DingyueListModel.getColumnDingyue(mContext)
                this@NewsIndicatorFragment.updateAdapter(newList)
                this@NewsIndicatorFragment.markDataReady()
            }
        }

        override fun onNoRefresh() {
            if (this@NewsIndicatorFragment.isAdded) {
                val newList = DingyueListModel.getColumnDingyue(mContext)
                this@NewsIndicatorFragment.updateAdapter(newList)
                this@NewsIndicatorFragment.markDataReady()
            }
        }

    }

    private fun setupViewPager() {
        // Starts empty so updateAdapter and the callbacks always have an adapter to read, even
        // before any data arrives.
        mAdapter = NewsIndicatorAdapter(context, childFragmentManager, ArrayList(), arguments?.getString("title"))

        mTabLayout.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title)
        mTabLayout.setChangeTitleStyleEnable(true)

        // With lazy loading enabled, up to 5 pages on each side stay alive, so returning to a
        // nearby tab does not recreate it.
        if (SharedPreferencesTools.isLazyLoadingEnabled()) {
            mViewPager!!.setOffscreenPageLimit(5)
        }

        mViewPager!!.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Logcat.I("onPageScrollStateChanged:" + state + "---")
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Logcat.I("onPageScrolled:" + position + "---" + positionOffset + "---" + positionOffsetPixels)
            }

            // Stores the position for updateAdapter and reports the column. The AI refresh button
            // update event is posted on every selection except a NewsCategoryFragment page whose
            // classid has an AI refresh button, where the early return skips it.
            override fun onPageSelected(position: Int) {
                Logcat.I("onPageSelected:" + position + "---")
                currentIndex = position
                Monitor.instance().onEvent(mAdapter.data[position].classid.toString())
                MatomoTracker.trackNewsList(mAdapter.data[position].title, mAdapter.data[position].classid.toString(), "")
                if (mAdapter.getPage(position) is NewsCategoryFragment) {
                    if (WelcomeInstance.getInstance(mContext).hasAiRefreshButton(mAdapter.data[position].classid.toString())) {
                        return
                    }
                }
                RxBus.getDefault().post(AiRefreshButtonUpdateEvent(false, false))
            }
        })
        // Loading starts only after the adapter and listener are in place, because the callbacks
        // read mAdapter.
        loadDingyueList()
        presenter.loadNewsTop()
        presenter.loadHuodong()
    }

    /**
     * Keeps the selected position across rebuilds. For example, with currentIndex 7 and a new list
     * of 5 columns, page 4 is selected; with currentIndex 2, page 2 is selected without animation.
     * currentIndex itself changes only in onPageSelected.
     */
    private fun updateAdapter(list:ArrayList<Dingyue_list>){
        if (list.size > 0) {
            mAdapter = NewsIndicatorAdapter(context, childFragmentManager,list, arguments?.getString("title"))
            mViewPager.adapter = mAdapter
            mTabLayout.setViewPager(mViewPager)

        }

        if (currentIndex < mAdapter.data.size && currentIndex >= 0) {
            Monitor.instance().onEvent(mAdapter.data[currentIndex].classid.toString())
        }
        // 当前索引超出栏目数量时，选中最后一个
        if (currentIndex > mAdapter.data.size - 1) {
            mViewPager?.setCurrentItem(mAdapter.data.size - 1)
        } else {
            mViewPager?.setCurrentItem(currentIndex, false)
        }
    }

    override fun showHuodong(huodong: Huodong) {
        mHotpotManager.showHuodong(huodong)
    }

    override fun addCityColumn(cityColumn: Dingyue_list, needDingyue: Boolean) {
        // Slot 3 holds the city column, so nothing happens unless there are at least 4 columns.
        // Without needDingyue, an existing column with the same title is removed first to avoid a
        // duplicate. With it, the column is flagged noLogin = 1. Example: 6 columns with the city
        // at index 5 become 5, then 6 again with the city at index 3.
        if (mAdapter.data.size > 3) {
            if (!needDingyue) {
                for (i in 0 until mAdapter.data.size) {
                    if (mAdapter.data[i].title == cityColumn.title) {
                        mAdapter.data.removeAt(i)
                        break
                    }
                }
            } else {
                cityColumn.noLogin = 1
            }
            mAdapter.data.add(3, cityColumn)
            mAdapter.notifyDataSetChanged()
            mTabLayout.setViewPager(mViewPager)
            // Saves the changed order so that a later getColumnDingyue returns the city column in
            // slot 3.
            DingyueListModel.saveDingyueList(mContext, mAdapter.data, null)
        }
    }

    @Subscribe
    fun onJumpXiangWenEvent(event: JumpXiangWenEvent) {
        // Runs 100 ms later on the looper of the calling thread. The first matching column is
        // selected without animation, and nothing happens if none matches.
        Handler().postDelayed({
            if (mAdapter.data.size > 0) {
                for (i in mAdapter.data.indices) {
                    // 跳转到 classid 为 2638 的栏目
                    if (mAdapter.data[i].classid == 2638) {
                        if (mViewPager != null) {
                            mViewPager!!.setCurrentItem(i, false)
                        }
                        break
                    }
                }
            }
        }, 100)
    }

    @Subscribe
    fun onJumpColumnEvent(event: JumpColumnEvent) {
        Handler().postDelayed({
            scrollToClassId(event.classId)
        }, 100)
    }

    /**
     * A classId of 0 means no target and is ignored; otherwise the first column with that classid
     * is selected without animation.
     */
    private fun scrollToClassId(classId: Int) {
        if (mAdapter.data.size > 0 && classId != 0) {
            for (i in mAdapter.data.indices) {
                if (mAdapter.data[i].classid == classId) {
                    if (mViewPager != null) {
                        mViewPager!!.setCurrentItem(i, false)
                    }
                    break
                }
            }
        }
    }

    /**
     * 订阅变更后的通知
     *
     * @param event
     */
    @Subscribe
    fun onDingyueChangeEvent(event: DingyueChangeEvent) {
        // The adapter is rebuilt first, and the scroll is delayed 100 ms so it runs after the new
        // pages are attached.
        val newDingyueList = DingyueListModel.getColumnDingyue(mContext)
        updateAdapter(newDingyueList)
        Handler().postDelayed({ scrollToClassId(event.classId) }, 100)
    }

    @Subscribe
    fun onShowNewColumnEvent(event: ShowNewColumnEvent) {
        iv_new_column_note?.visibility = View.VISIBLE

    }

    @Subscribe
    fun onDisNewColumnEvent(event: DisNewColumnEvent) {
        iv_new_column_note?.visibility = View.GONE

    }

    /**
     * Index 0 of the location address is the city and index 4 the district. The district is
     * published only when the selected city is the located city; otherwise an empty string is
     * passed.
     */
    private fun updateCityColumnLiveData() {
        ChangeCityColumnLiveData.get().setCityAndDistrict(
            SharedPreferencesTools.getLocalCurSelectCity(mContext),
            if (SharedPreferencesTools.getLocalCurSelectCity(mContext) == SharedPreferencesTools.getLocationAddress(mContext)[0]) SharedPreferencesTools.getLocationAddress(mContext)[4] else "")
    }

    /**
     * 定位成功
     */
    @Subscribe
    fun onLocationSuccessEvent(event: LocationSuccessEvent) {
        handleLocationChange()
    }


    /**
     * The district is pushed to the LiveData only when it differs from the current value, which
     * avoids a redundant update. The city prompt check runs in either case.
     */
    private fun handleLocationChange() {
        mLocationReady = true
        // 当前选择的城市就是定位城市时，把定位到的区县同步到ChangeCityColumnLiveData
        if (SharedPreferencesTools.getLocalCurSelectCity(activity!!) == SharedPreferencesTools.getLocationAddress(mContext)[0]) {
            if (ChangeCityColumnLiveData.get().value!!.district != SharedPreferencesTools.getLocationAddress(activity!!)[4]) {
                ChangeCityColumnLiveData.get().setCityAndDistrict(SharedPreferencesTools.getLocalCurSelectCity(activity!!), SharedPreferencesTools.getLocationAddress(activity!!)[4])
            }
        }
        checkCityDingyue()
    }

    /**
     * 定位改变之后的处理，例如重新弹出dialog请求用户是否订阅
     */
    @Synchronized
    private fun checkCityDingyue()
    {
        // Returns early unless a context exists, a location has arrived and the column list has
        // loaded. Because location and data can arrive in either order, both triggers call this
        // method.
        if (mContext == null)
        {
            return
        }
        if (!mLocationReady)
        {
            return
        }
        if (!mDataReady){
            return
        }
        val city = SharedPreferencesTools.getLocationAddress(mContext)[0]
        if (TextUtils.isEmpty(city)) {
            return
        }
        // A located city with no matching column produces no prompt at all.
        val cityColumn = DingyueListModel.getCityColumn(mContext, city) ?: return
        var isDingyued = false
        var isDialogShown = false
        // flag 1 counts as subscribed. A noLogin column counts only when slot 3 holds it or there
        // are 3 or fewer columns, since addCityColumn inserts nothing in that case.
        if (cityColumn.flag == 1) {
            // 已经订阅过了
            isDingyued = true
        } else if (cityColumn.noLogin == 1) {
            // 没有登陆订阅了，还要检验是否已经订阅到表里
            if (mAdapter.data.size <= 3 || mAdapter.data[3].title == city) {
                isDingyued = true
            }
        }
        // An unsubscribed city that the user has not ignored gets the dialog with its column.
        // needDingyue is true only when the column is not already noLogin.
        if (!isDingyued) {
            if (SharedPreferencesTools.getIgnoreCity(mContext) != city) {
                showCityDingyueDialog(city, cityColumn, true, cityColumn.noLogin != 1)
                isDialogShown = true
            }
        }
        // Without that dialog, a located city that differs from the selected city and is not
        // ignored gets the plain dialog with no column. For example, located city A, selected city
        // B and ignored city C shows it; an ignored city of A does not.
        if (!isDialogShown)
        {
            // 最新有变化的城市
            if (city !=  SharedPreferencesTools.getLocalCurSelectCity(activity!!)
                && city != SharedPreferencesTools.getIgnoreCity(activity!!))
            {
                showCityDingyueDialog(city, null, false, false)
            }
        }
    }

    /**
     * An empty city is skipped, and a dialog already showing is never replaced, so only the first
     * prompt in a burst appears.
     */
    private fun showCityDingyueDialog(city:String, dingyueList:Dingyue_list?, isShowCityAlbum:Boolean, needDingyue:Boolean) {
        if (!TextUtils.isEmpty(city)) {
            if (!cityDingyueDialog.isShowing) {
                cityDingyueDialog.setCityInfo(city, dingyueList, isShowCityAlbum, needDingyue)
                cityDingyueDialog.show()
            }
        }
    }

    override fun applyTopBackground(newsTopConfig: NewsTopBg) {
        mThemeManager.applyConfig(newsTopConfig,news_top_bar)
    }

    /**
     * Also called from the load callbacks; the city check runs here and may still wait for the
     * location.
     */
    fun markDataReady() {
        mDataReady = true
        checkCityDingyue()
    }

    /**
     * 首页顶部新闻信息，  新闻顶部背景
     */
    @Subscribe
    fun onNewsTopEvent(event: NewsTopEvent) {
        // Reloads the top news background; the result arrives through applyTopBackground.
        presenter?.loadNewsTop()
    }

    /**
     * 首页热点
     */
    @Subscribe
    fun onHuodongEvent(event: HuodongEvent) {
        // Reloads the hot-spot item, which the presenter delivers through showHuodong to
        // HotpotManager.
        presenter?.loadHuodong()
    }
}
