package cn.com.elrotor.mobile.common.router.loginutil;

import android.content.Context;
import android.widget.ImageView;

/**
 * The login module's service for the other modules.
 */
public interface LoginService {
    /**
     * The user's avatar, or the default one when logged out, in a ring of the given colour and width.
     */
    void loadAvatar(Context context, ImageView imageView, int borderColor, int borderWidth);

    /**
     * The configured user icon.
     */
    void loadAvatarIcon(Context context, ImageView imageView, String iconUrl);
}
