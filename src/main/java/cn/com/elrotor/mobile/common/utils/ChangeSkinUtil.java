/*
 * Static helpers that set images and backgrounds, either from a URL through Glide or from bundled
 * resources. The URL loaders show the placeholder first, so the view shows it while the load runs.
 */
package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the skin's images on views; a view that the screen does not have (null) is passed over.
 */
public final class ChangeSkinUtil {
    private ChangeSkinUtil() {
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholderResId) {
        if (view != null) {
            // The placeholder also serves as the error image, so a failed load leaves it showing.
            Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(view);
        }
    }

    public static void setImage(Context context, ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void loadBackground(Context context, View view, String url, int placeholderResId) {
        // The placeholder is set before loading so it stays when the load fails, since
        // onLoadFailed does nothing; unlike the image methods, view must not be null here.
        view.setBackgroundResource(placeholderResId);
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            // Leaving this empty keeps the loaded drawable on the view after Glide clears the
            // request.
            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * The bundled background, or the default one when resId is 0.
     */
    public static void setBackground(Context context, View view, int resId, int defaultResId) {
        // An Android resource id of 0 means no resource, which is why 0 falls back to the default.
        view.setBackgroundResource(resId != 0 ? resId : defaultResId);
    }
}
