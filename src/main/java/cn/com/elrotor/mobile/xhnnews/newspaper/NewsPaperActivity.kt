/*
 * Hosts the newspaper screen. onCreate turns off swipe-back, inflates the layout and runs the
 * status bar setup on news_paper_ll. It then may show a guide overlay, puts a NewspaperFragment
 * into newspaper_content and binds to the RxBus. A NewsPaperBackEvent posted on the bus acts like
 * pressing back, and onDestroy unbinds the bus.
 */
package cn.com.elrotor.mobile.xhnnews.newspaper

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.rxbusevent.NewsPaperBackEvent
import cn.com.elrotor.mobile.xhnnews.R

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_news_paper.*

@Route(path = "/newspaper/")
/**
 * 报纸主Activity
 */
class NewsPaperActivity : BaseSlideBackActivity(), View.OnClickListener {

    /**
     * 显示报纸Fragment
     */
    private fun showNewspaperFragment() {
        // isShowBack is passed as true, and replace keeps a single fragment in newspaper_content.
        var newsFragment: Fragment = NewspaperFragment()
        var bundle = Bundle()
        bundle.putBoolean("isShowBack", true)
        newsFragment.setArguments(bundle)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.newspaper_content, newsFragment)
        transaction.commit()
    }

    private fun showGuideIfNeeded() {
        var isShow = SharedPreferencesTools.isShowPaperGuide(this, "paper_help")
        // The guide appears only when the preference under "paper_help" allows it and the app_type
        // string resource equals "0".
        if (isShow && resources.getString(R.string.app_type) == "0") {
            guide_view.setVisibility(View.VISIBLE)
            guide_view.setOnClickListener(this)
        }
    }

    @Subscribe
    fun onNewsPaperBackEvent(
            newsPaperBackEvent: NewsPaperBackEvent,
    ) {
        // A back event from the bus goes through the normal back handling.
        onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> {
                finish()
            }
            R.id.guide_view -> {
                // The dismissal is recorded under the same "paper_help" key that showGuideIfNeeded
                // reads.
                SharedPreferencesTools.cancelPaperGuide(this, "paper_help")
                guide_view.setVisibility(View.GONE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        setContentView(R.layout.activity_news_paper)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
                this,
                true,
                false,
                news_paper_ll
        );
        showGuideIfNeeded()
        showNewspaperFragment()
        // The bus binding is paired with unBindRxBus in onDestroy.
        bindRxBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑
        unBindRxBus()
    }

}
