/*
 * Binds a campaign to one ImageView. A missing campaign or an empty image URL hides the view;
 * otherwise the view is shown, given the title as its accessibility description, and Glide loads
 * the image into it.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.elrotor.mobile.common.beans.Huodong;

import com.bumptech.glide.Glide;

/**
 * Shows the campaign's image on the news screen; hidden when there is none.
 */
public class HotpotManager {
    private final Context context;
    private final ImageView hotspotView;

    public HotpotManager(Context context, ImageView hotspotView) {
        this.context = context;
        this.hotspotView = hotspotView;
    }

    public void showHuodong(Huodong huodong) {
        // TextUtils.isEmpty is true for both null and "".
        if (huodong == null || TextUtils.isEmpty(huodong.image)) {
            hotspotView.setVisibility(View.GONE);
            return;
        }
        hotspotView.setVisibility(View.VISIBLE);
        hotspotView.setContentDescription(huodong.title);
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(huodong.image).into(hotspotView);
    }
}
