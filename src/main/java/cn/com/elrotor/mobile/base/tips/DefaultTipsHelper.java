/*
 * Adds inflated loading and error views at the end of the anchor's parent, so they sit over the
 * anchor when the parent stacks its children, as a FrameLayout does. It keeps at most one tip of
 * each kind, and showing loading first removes the error tip. The error tip's reload button shows
 * loading and calls the RefreshListener; its no-network icon opens NoNetworkActivity.
 */
package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.R;

/**
 * Shows the tips over the anchor view, in its parent; the error tip's retry calls the listener.
 */
public class DefaultTipsHelper implements TipsHelper {
    private final Context context;
    private final View anchor;
    private final RefreshListener refreshListener;
    private View loadingView;
    private View errorView;

    public interface RefreshListener {
        void callRefresh();
    }

    public DefaultTipsHelper(Context context, View anchor, RefreshListener refreshListener) {
        this.context = context;
        this.anchor = anchor;
        this.refreshListener = refreshListener;
    }

    private View show(int layoutResId) {
        // The anchor must already be attached to a ViewGroup parent, or the cast or addView fails.
        ViewGroup parent = (ViewGroup) anchor.getParent();
        // Inflating against the parent with attachToRoot false gives the tip the parent's layout
        // params without adding it; addView then adds it once.
        View tip = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        parent.addView(tip);
        return tip;
    }

    private static void remove(View tip) {
        // Does nothing for null or for a tip that is already detached.
        if (tip != null && tip.getParent() != null) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
    }

    @Override
    public void showLoading() {
        // Both tips are removed before inflating, so repeated calls never stack tips.
        remove(errorView);
        remove(loadingView);
        loadingView = show(R.layout.tips_loading);
    }

    @Override
    public void hideLoading() {
        remove(loadingView);
        loadingView = null;
    }

    /**
     * Only the first page shows the error tip; on later pages the content stays.
     */
    @Override
    public void showError(boolean isFirstPage, String message) {
        // Loading is hidden on every failure, even on later pages where no error tip is shown.
        hideLoading();
        remove(errorView);
        if (!isFirstPage) {
            return;
        }
        errorView = show(R.layout.tips_error);
        ((TextView) errorView.findViewById(R.id.tips_message)).setText(message);
        errorView.findViewById(R.id.tv_reload).setOnClickListener(v -> {
            showLoading();
            refreshListener.callRefresh();
        });
        errorView.findViewById(R.id.iv_top_no_network).setOnClickListener(v ->
                context.startActivity(new Intent(context, NoNetworkActivity.class)));
    }
}
