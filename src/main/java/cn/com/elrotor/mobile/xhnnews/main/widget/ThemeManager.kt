/*
 * Applies a top-bar theme described by a NewsTopBg to the news top bar view: its background, its
 * title, search, column, newspaper and publish icons, and its tab text and underline colors.
 * applyConfig compares the incoming config with the last applied one in groups of fields and
 * records each result in a change flag. It then stores the new config and calls updateViews, which
 * touches only the views whose flags are set. A non-empty value is loaded through Glide or parsed
 * as a color, and an empty one falls back to a bundled resource. When the tab text colors change,
 * the host is told through UpdateTabInterface.refreshTabs; if the screen is off, pendingTabRefresh
 * is set instead.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg
import cn.com.elrotor.mobile.xhnnews.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ThemeManager(private val mContext: Context, private val mInterface: UpdateTabInterface) {
    /**
     * Last applied config. It starts as a default NewsTopBg, so the first applyConfig call
     * compares against that object's default field values.
     */
    private var newsTopConfig: NewsTopBg = NewsTopBg()
    /**
     * Set to true when a tab refresh had to be skipped because the screen was off. It changes only
     * through setPendingTabRefresh.
     */
    private var pendingTabRefresh: Boolean = false
    /**
     * Last tab colors handed to the tab layout. They are overwritten only when both new color
     * strings are non-empty, so a fallback to the default tab view leaves the previous strings
     * here.
     */
    private var normalTextColor: String = ""
    private var selectedTextColor: String = ""

    //一个标识符，用于标识news_top_bar背景、icon、文案颜色是否发生了改变
    private var bgChanged: Boolean = false
    private var iconAndroidChanged: Boolean = false
    private var iconSearchChanged: Boolean = false
    private var iconColumnChanged: Boolean = false
    private var colorColumnTextNormalChanged: Boolean = false
    private var colorColumnTextUnderlineChanged: Boolean = false

    private var colorHeadAudioPlayChanged: Boolean = false

    private var newsPaperIconChanged: Boolean = false
    private var newsTopPublishChanged: Boolean = false


    public fun getContext(): Context {
        return mContext
    }

    public fun getPendingTabRefresh(): Boolean {
        return pendingTabRefresh
    }

    /**
     * Nothing happens when config equals the stored one, and the flags from the previous call stay
     * as they were. Otherwise every flag is recomputed and the stored config is replaced before
     * updateViews runs, because updateViews reads newsTopConfig rather than config. news_top_bar
     * must contain every view id that updateViews looks up.
     */
    public fun applyConfig(config: NewsTopBg, news_top_bar: View) {
        // 判断news_top_bar背景、icon、文案颜色是否发生了改变
        if (config != newsTopConfig) {
            bgChanged = config.bgAndroid != newsTopConfig.bgAndroid
            iconAndroidChanged = config.iconAndroid != newsTopConfig.iconAndroid
            iconSearchChanged = config.iconHeadSearch != newsTopConfig.iconHeadSearch
            iconColumnChanged = config.iconHeadColumn != newsTopConfig.iconHeadColumn

            // A change in either color counts. Old normal "#333333" with selected "#000000",
            // against new "#333333" with "#FF0000", gives true, so both colors are applied again
            // together.
            colorColumnTextNormalChanged =
                    config.colorColumnTextNormal != newsTopConfig.colorColumnTextNormal
                            || config.colorColumnTextSelected != newsTopConfig.colorColumnTextSelected
            colorColumnTextUnderlineChanged =
                    config.colorColumnTextUnderline != newsTopConfig.colorColumnTextUnderline


            colorHeadAudioPlayChanged =
                    config.colorHeadAudioPlay != newsTopConfig.colorHeadAudioPlay

            newsPaperIconChanged =
                    config.icon_head_news_paper != newsTopConfig.icon_head_news_paper

            // The publish and close icons are treated as one pair, so a change to either one
            // reloads both images.
            newsTopPublishChanged =
                    config.news_top_publish != newsTopConfig.news_top_publish
                            || config.news_top_publish_close != newsTopConfig.news_top_publish_close

            newsTopConfig = config;
            updateViews(news_top_bar)
        }
    }

    private fun updateViews(view: View) {
        // All lookups run before any flag is checked. A missing id or a view of another type makes
        // its cast throw, even when that view's flag is false.
        val ivTopTitle = view.findViewById<View>(R.id.iv_top_title) as ImageView
        val ivSearch = view.findViewById<View>(R.id.btnSearch) as ImageView
        val ivDingyue = view.findViewById<View>(R.id.btnSubscribe) as ImageView

        val mTabLayout = view.findViewById<View>(R.id.mTabLayout) as MySmartTabLayout
        val vShadow = view.findViewById<View>(R.id.dingyue_tablayout_shadow) as View


        val ivPaper = view.findViewById<View>(R.id.btnPaper) as ImageView


        val ivPublish = view.findViewById<View>(R.id.iv_publish) as ImageView
        val ivPublishClose = view.findViewById<View>(R.id.iv_publish_close) as ImageView

        // A remote background is loaded asynchronously and set in onResourceReady, while the
        // shadow is hidden at once. The bundled news_top_bg background is always shown together
        // with the shadow.
        if (bgChanged) {
            if (!TextUtils.isEmpty(newsTopConfig.bgAndroid)) {
                Glide.with(mContext).load(newsTopConfig.bgAndroid)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?,
                            ) {
                                view.setBackground(resource)
                            }
                        })
                vShadow.setVisibility(View.GONE)
            } else {
                view.setBackgroundResource(R.mipmap.news_top_bg)
                vShadow.setVisibility(View.VISIBLE)
            }
        }

        if (iconAndroidChanged) {
            if (!TextUtils.isEmpty(newsTopConfig.iconAndroid)) {
                // The bundled title drawable is both the placeholder while the URL loads and the
                // direct fallback when the URL is empty. The search and column icons below follow
                // the same pattern with icon_search and icon_plus.
                val options =
                        RequestOptions().placeholder(R.drawable.news_top_title)
                Glide.with(mContext)
                        .load(
                                newsTopConfig.iconAndroid
                        )
                        .apply(options)
                        .into(ivTopTitle)
            } else {
                ivTopTitle.setImageResource(R.drawable.news_top_title)
            }
        }

        if (iconSearchChanged) {
            if (!TextUtils.isEmpty(newsTopConfig.iconHeadSearch)) {
                var options =
                        RequestOptions().placeholder(R.mipmap.icon_search)
                Glide.with(mContext)
                        .load(
                                newsTopConfig.iconHeadSearch
                        )
                        .apply(options)
                        .into(ivSearch)
            } else {
                ivSearch.setImageResource(R.mipmap.icon_search)
            }
        }

        if (iconColumnChanged) {
            if (!TextUtils.isEmpty(newsTopConfig.iconHeadColumn)) {
                var options =
                        RequestOptions().placeholder(R.mipmap.icon_plus)
                Glide.with(mContext)
                        .load(
                                newsTopConfig.iconHeadColumn
                        )
                        .apply(options)
                        .into(ivDingyue)
            } else {
                ivDingyue.setImageResource(R.mipmap.icon_plus)
            }
        }
        //更新normalTextColor和selectedTextColor
        if (colorColumnTextNormalChanged) {
            // Custom colors need both normal and selected; otherwise the tabs fall back to the
            // default view. The flag is set when either color changed.
            if (!TextUtils.isEmpty(newsTopConfig.colorColumnTextNormal)
                    && !TextUtils.isEmpty(newsTopConfig.colorColumnTextSelected)) {
                normalTextColor = newsTopConfig.colorColumnTextNormal
                selectedTextColor = newsTopConfig.colorColumnTextSelected
                // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for other formats.
                mTabLayout.setCustomTabView(
                        R.layout.custom_tab_layout,
                        R.id.custom_tab_title,
                        Color.parseColor(normalTextColor),
                        Color.parseColor(selectedTextColor)
                )
                // refreshTabs runs at once only if PowerManager reports the screen as on.
                // Otherwise the request is only recorded in pendingTabRefresh.
                val powerManager =
                        mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (powerManager.isScreenOn) {
                    mInterface.refreshTabs()
                } else {
                    setPendingTabRefresh(true)
                }
            } else {
                mTabLayout.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title)
            }
        }
        if (colorColumnTextUnderlineChanged) {
            if (!TextUtils.isEmpty(newsTopConfig.colorColumnTextUnderline)) {

                mTabLayout.setSelectedIndicatorColors(Color.parseColor(newsTopConfig.colorColumnTextUnderline))
            } else {
                // The app's tabUnderDeviderColor resource is the indicator color when no underline
                // color is supplied.
                mTabLayout.setSelectedIndicatorColors(mContext.resources.getColor(R.color.tabUnderDeviderColor))
            }
        }

        if (newsPaperIconChanged) {

            // This icon has no placeholder. The bundled newspaper drawable is also loaded through
            // Glide, so it replaces any earlier Glide request on ivPaper.
            if (!TextUtils.isEmpty(newsTopConfig.icon_head_news_paper)) {
                Glide.with(mContext).load(newsTopConfig.icon_head_news_paper)
                        .into(ivPaper)
            } else {
                Glide.with(mContext).load(R.drawable.newspaper).into(ivPaper)
            }
        }

        if (newsTopPublishChanged) {
            if (!TextUtils.isEmpty(newsTopConfig.news_top_publish)) {
                Glide.with(mContext)
                        .load(newsTopConfig.news_top_publish)
                        .into(ivPublish)
                // An empty news_top_publish_close keeps the bundled close icon.
                Glide.with(mContext)
                        .load(if (TextUtils.isEmpty(newsTopConfig.news_top_publish_close)) R.mipmap.news_indicator_publish_close else newsTopConfig.news_top_publish_close)
                        .into(ivPublishClose)
            } else {
                // With no publish icon, both images return to the bundled pair, whatever
                // news_top_publish_close holds.
                Glide.with(mContext)
                        .load(R.mipmap.news_indicator_publish)
                        .into(ivPublish)
                Glide.with(mContext)
                        .load(R.mipmap.news_indicator_publish_close)
                        .into(ivPublishClose)
            }
        }
    }

    /**
     * pendingTabRefresh changes only here. updateViews passes true, and any reset to false has to
     * come from a caller.
     */
    public fun setPendingTabRefresh(value: Boolean) {
        pendingTabRefresh = value
    }

    /**
     * Implemented by the host. refreshTabs is called after new tab text colors have been applied
     * while the screen is on.
     */
    public interface UpdateTabInterface {
        fun refreshTabs()
    }
}
