/*
 * Toggles a popup menu below the publish button. showPublishMenu either dismisses the open popup
 * or builds a new one. The dismiss listener restores the plain icon however the popup closes.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * The publish button's menu: a click opens it, the next closes it; the button shows the close icon
 * while it is open.
 */
public class PublishManager {
    private final Context context;
    private final View publishButton;
    /**
     * Null until the first click; each opening creates a new PopupWindow.
     */
    private PopupWindow menu;

    public PublishManager(Context context, View publishButton) {
        this.context = context;
        this.publishButton = publishButton;
    }

    public void showPublishMenu(View parent) {
        // A second click closes the open menu; the dismiss listener then switches the icons back.
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
            return;
        }
        menu = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.publish_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Set before showing, so every dismissal, not only the button's, resets the icon.
        menu.setOnDismissListener(() -> showCloseIcon(false));
        // Anchored at the window's top-end corner and pushed down by the button's bottom
        // coordinate within its parent.
        menu.showAtLocation(parent, Gravity.TOP | Gravity.END, 0, publishButton.getBottom());
        showCloseIcon(true);
    }

    private void showCloseIcon(boolean open) {
        // publishButton must contain both icon views, or findViewById returns null here.
        publishButton.findViewById(R.id.iv_publish).setVisibility(open ? View.GONE : View.VISIBLE);
        publishButton.findViewById(R.id.iv_publish_close).setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
