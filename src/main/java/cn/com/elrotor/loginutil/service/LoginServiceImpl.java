/*
 * Loads avatars for the LoginService that other modules reach through AutoService. loadAvatar
 * fills an oval behind the view and pads the view by borderWidth, so the oval shows as a ring
 * around the circular image. It loads the stored avatar only when the user is logged in; otherwise
 * it shows the default image.
 */
package cn.com.elrotor.loginutil.service;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.router.loginutil.LoginService;

import com.bumptech.glide.Glide;
import com.google.auto.service.AutoService;

@AutoService(LoginService.class)
public class LoginServiceImpl implements LoginService {
    @Override
    public void loadAvatar(Context context, ImageView imageView, int borderColor, int borderWidth) {
        if (imageView == null) {
            return;
        }
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(borderColor);
        imageView.setBackground(ring);
        imageView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        String avatar = SharedPreferencesTools.getUserInfo("avatar");
        if (SharedPreferencesTools.isLogin() && !TextUtils.isEmpty(avatar)) {
            Glide.with(context).load(avatar).placeholder(R.mipmap.default_avatar).circleCrop().into(imageView);
        } else {
            // Clearing first stops an earlier Glide load from replacing the default image later.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.default_avatar);
        }
    }

    @Override
    public void loadAvatarIcon(Context context, ImageView imageView, String iconUrl) {
        if (imageView != null) {
            // No circle crop here, unlike loadAvatar.
            Glide.with(context).load(iconUrl).placeholder(R.mipmap.default_avatar).into(imageView);
        }
    }
}
