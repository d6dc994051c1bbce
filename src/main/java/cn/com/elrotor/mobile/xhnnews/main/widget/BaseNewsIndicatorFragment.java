/*
 * Base for news column screens. A subclass supplies its layout id through setContentView;
 * onCreateView inflates it into contentView, and onViewCreated then calls init, so init can
 * already use findViewById. When setUmPageTitle has been called, each resume and pause starts and
 * ends a timed event under that title. bindRxBus registers the fragment on the bus and
 * onDestroyView unregisters it. initTips creates the loading and error helper that hideLoading and
 * showError use.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.common.services.MonitorService;

/**
 * A screen of news columns: inflates its layout, then init(); while shown, its page title is
 * timed for the analytics.
 */
public abstract class BaseNewsIndicatorFragment<P> extends Fragment {
    /**
     * This class never assigns it; subclasses set it.
     */
    protected P presenter;
    protected Context mContext;
    protected View contentView;
    private TipsHelper tipsHelper;
    private String umPageTitle;

    /**
     * Runs after contentView is set, from onViewCreated.
     */
    public abstract void init();

    protected abstract int setContentView();

    /**
     * Does nothing by default; subclasses override it.
     */
    public void goToFirstPage() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        contentView = inflater.inflate(setContentView(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        // Pairs with bindRxBus and runs before the view is torn down.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private static MonitorService monitorService() {
        Monitor.instance();
        return Monitor.Ext.monitorService;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no title set, nothing is tracked. A title set or changed while the fragment is
        // resumed takes effect only from the next resume, so the event ended in onPause can differ
        // from the one started.
        if (umPageTitle != null && monitorService() != null) {
            monitorService().startTimedEvent(umPageTitle, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (umPageTitle != null && monitorService() != null) {
            monitorService().endTimedEvent(umPageTitle);
        }
    }

    /**
     * Valid only after onCreateView; before that, contentView is null.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void bindRxBus() {
        RxBus.getDefault().register(this);
    }

    public void setUmPageTitle(String title) {
        umPageTitle = title;
    }

    /**
     * Shows the loading tip over the anchor until hideLoading; the error tip's retry calls the
     * listener.
     */
    public void initTips(View anchor, DefaultTipsHelper.RefreshListener refreshListener) {
        // Each call replaces the previous helper and shows the loading tip at once.
        tipsHelper = new DefaultTipsHelper(getContext(), anchor, refreshListener);
        tipsHelper.showLoading();
    }

    public void hideLoading() {
        // Before initTips, this and showError do nothing.
        if (tipsHelper != null) {
            tipsHelper.hideLoading();
        }
    }

    public void showError(boolean isFirstPage, String message) {
        if (tipsHelper != null) {
            tipsHelper.showError(isFirstPage, message);
        }
    }
}
