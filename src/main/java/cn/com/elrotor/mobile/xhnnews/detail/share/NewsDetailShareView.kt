/*
 * Binds a share row on the news detail screen. setDataToView shows or hides one bound view
 * according to the isShowSina boolean resource, and wires four bound click targets to share with
 * indexes 0 to 3. share builds a ShareNewPopupView from the view model's fields and picks a branch
 * by that index. The parallel arrays shareMedias and shareDialogKeys supply the platform and key
 * for each index. A null view model shows a toast instead of sharing.
 */
package cn.com.elrotor.mobile.xhnnews.detail.share

import android.content.Context
import android.view.View
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.NewsDetailItemShareBinding
import com.umeng.socialize.bean.SHARE_MEDIA
import com.voc.xhn.social_sdk_library.ShareNewPopupView

class NewsDetailShareView(context: Context?) : BaseCustomView<NewsDetailItemShareBinding, NewsDetailShareViewModel>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.news_detail_item_share
    }

    override fun onRootClick(view: View) {

    }

    /**
     * The listeners capture data even when it is null, so a later click reaches share and shows
     * the toast.
     */
    override fun setDataToView(data: NewsDetailShareViewModel?) {
        if (context.getResources().getBoolean(R.bool.isShowSina)) {
            dataBinding!!.g.visibility = View.VISIBLE;
        } else {
            dataBinding!!.g.visibility = View.GONE;
        }

        dataBinding!!.a.setOnClickListener {
            share(data, 0)
        }

        dataBinding!!.d.setOnClickListener {
            share(data, 1)
        }


        dataBinding!!.b.setOnClickListener {
            share(data, 2)
        }


        dataBinding!!.c.setOnClickListener {
            share(data, 3)
        }
    }

    /**
     * Read by the same index as shareDialogKeys; entry 0, MORE, is never passed, because the
     * poster branch passes null.
     */
    val shareMedias = arrayOf<SHARE_MEDIA>(
            SHARE_MEDIA.MORE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA
    )

    /**
     * Each key goes to shareTo with the platform at the same index, e.g. index 2 pairs
     * WEIXIN_CIRCLE with "share_dialog_weixin_circle".
     */
    val shareDialogKeys = arrayOf(
            "share_dialog_haibao",
            "share_dialog_weixin",
            "share_dialog_weixin_circle",
            "share_dialog_sina"
    )

    /**
     * A value of what outside 0 to 3 builds the popup but calls no shareTo. The trailing elvis
     * runs only on null data, because apply returns its non-null receiver.
     */
    fun share(data: NewsDetailShareViewModel?, what: Int) {
        data?.apply {
            // Characters at or below ' ', covering spaces and control characters, are stripped
            // from both ends of content before it is passed.
            ShareNewPopupView(context, title, content.trim { it <= ' ' }.toString(), imageUrl,
                    "", url, newsId, classId,
                    true, true, true,
                    false,
                    true,
                    0, null).run {
                when (what) {
                    // index 0 is the poster entry: it posts an event and opens the dialog without a platform
                    0 -> {
                        RxBus.getInstance().post(SharePosterEvent())
                        shareTo(null, shareDialogKeys[what])
                    }
                    1, 2, 3 -> {
                        shareTo(shareMedias[what], shareDialogKeys[what])
                        return
                    }
                }
            }
        } ?: MyToast.show(context, "无数据分享")
    }
}
