/*
 * Shows the newspaper web page served from the API base URL. The back button appears only when the
 * isShowBack argument is true, and tapping it posts a NewsPaperBackEvent on RxBus for the host to
 * handle.
 */
package cn.com.elrotor.mobile.xhnnews.newspaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.NewsPaperBackEvent;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * The newspaper's pages, from the API server; with isShowBack, a back button.
 */
public class NewspaperFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newspaper, container, false);
        View back = view.findViewById(R.id.newspaper_back);
        // With no arguments at all, the back button stays hidden.
        boolean isShowBack = getArguments() != null && getArguments().getBoolean("isShowBack");
        back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> RxBus.getDefault().post(new NewsPaperBackEvent()));
        ((WebView) view.findViewById(R.id.newspaper_web)).loadUrl(ApixhncloudApi.getBaseUrl() + "newspaper.html");
        return view;
    }
}
