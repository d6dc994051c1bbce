/*
 * Hosts IYuetangShitingFragment in a bare FragmentActivity against a local ApiServer. It checks
 * the channel tabs, the top bar with its title, avatar and search icons, and the fragment's
 * reactions to RxBus events posted through TestSupport. open builds a new host and fragment each
 * time, passing index and title as arguments. The view helpers read through requireView, so they
 * only work after open. The tab pager gets its adapter only when channels load, so titles and
 * colours are read after waitForTabs.
 */
package cn.com.elrotor.mobile.xhnnews.iyuetangshiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import apiserver.ApiServer;
import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.widget.NoScrollViewPager;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.model.NewsModel;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.NewsTopEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WebNoScrollEvent;
import cn.com.elrotor.mobile.wxhn.statistical.MatomoTracker;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.testing.RecordingUmengService;
import cn.com.elrotor.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IYuetangShitingFragmentTest {
    private ApiServer server;
    private IYuetangShitingFragment fragment;
    private ActivityController<FragmentActivity> host;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        host.pause().stop().destroy();
        server.stop();
    }

    private void open() {
        open(0);
    }

    /**
     * Index 0 is the home screen, which hides the title text and shows the title image. Any other
     * index shows the title argument as text.
     */
    private void open(int index) {
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putString("title", "视频");
        fragment = new IYuetangShitingFragment();
        fragment.setArguments(arguments);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its view exists as soon as open
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private NoScrollViewPager pager() {
        return view(R.id.fragment_indicaor_viewpager);
    }

    private void waitForTabs(int count) {
        TestSupport.waitUntil(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == count);
        TestSupport.settle();
    }

    private String tabTitle(int position) {
        MySmartTabLayout tabs = view(R.id.fragment_indicaor_tabLayout);
        return ((TextView) tabs.getTabAt(position).findViewById(R.id.custom_tab_title)).getText().toString();
    }

    /**
     * Returns the resource id the drawable was created from, or -1 for one not made from a
     * resource, such as a downloaded image. The tests use this to tell bundled fallbacks from
     * loaded pictures.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheVideoChannelsAsTabsUnderTheTopBarOfTheFlags() throws Exception {
        open();
        waitForTabs(3);
        assertEquals("直播", tabTitle(1));
        assertEquals(View.VISIBLE, view(R.id.top_bar).getVisibility());
        assertEquals(View.GONE, view(R.id.news_head_name).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.news_head_name_img).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.news_head_login).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.news_head_search).getVisibility());
        // Without a stored NewsTopBg, both the title image and the bar background are bundled
        // resources.
        assertEquals(R.mipmap.news_head_name, resId(view(R.id.news_head_name_img)));
        assertEquals(R.drawable.search_svg, resId(view(R.id.news_head_search)));
        assertEquals(R.mipmap.app_news_head_bg, shadowOf(view(R.id.news_top_bar).getBackground()).getCreatedFromResId());

        // The last of three tabs is selected, then channel 303 is removed from the served file.
        // After the reload two tabs remain and the selection moves to index 1, the last one left.
        pager().setCurrentItem(2);
        Path video = server.getDataDir().resolve("api_dingyue_list_wxhn_video.json");
        // The pattern removes the preceding comma together with the object whose classid is 303,
        // so the file stays valid JSON.
        Files.writeString(video, Files.readString(video).replaceAll(",\\s*\\{\"classid\": \"303\"[^}]*}", ""));
        fragment.model.getCachedDataAndLoad();
        waitForTabs(2);
        assertEquals(1, pager().getCurrentItem());

        // An empty answer leaves the two existing tabs in place rather than clearing them.
        Files.writeString(video, "{\"message\":\"ok\",\"data\":[]}");
        fragment.model.getCachedDataAndLoad();
        TestSupport.settle();
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("直播", tabTitle(1));
    }

    @Test
    public void aScreenOtherThanTheHomeOneShowsItsTitleEvenAfterTheHomeOneOpened() {
        open(0);
        // Opening the home screen first must not leave its image-only title on a later, non-home
        // screen.
        open(1);
        assertEquals(View.VISIBLE, view(R.id.news_head_name).getVisibility());
        assertEquals("视频", ((TextView) view(R.id.news_head_name)).getText().toString());
        assertEquals(View.GONE, view(R.id.news_head_name_img).getVisibility());
    }

    @Test
    public void aProvinceOrNoSelectedCityBecomesChangsha() {
        // Both a province name and an empty value are replaced by the default city when the
        // fragment opens.
        SharedPreferencesTools.setCurSelectCity(ComposeBaseApplication.context, "湖南");
        open();
        assertEquals("长沙", SharedPreferencesTools.getCurSelectCity(ComposeBaseApplication.context));
        SharedPreferencesTools.setCurSelectCity(ComposeBaseApplication.context, "");
        open();
        assertEquals("长沙", SharedPreferencesTools.getCurSelectCity(ComposeBaseApplication.context));
    }

    @Test
    public void theStoredTopBarConfigIsAppliedWithBundledFallbacksAndAgainOnNewsTopEvent() {
        NewsTopBg config = new NewsTopBg();
        // The icon and the nav background both point at an image the server serves, so once loaded
        // both views give -1 from resId. The search icon keeps its bundled drawable, and the title
        // and the unselected tab take the configured normal colour.
        config.icon = server.getBaseUrl() + "huodong.png";
        config.bg_android_nav = config.icon;
        config.colorColumnTextNormal = "#123456";
        config.colorColumnTextSelected = "#654321";
        new NewsModel(ComposeBaseApplication.context).saveNewsTopBg(config);
        open();
        waitForTabs(3);
        TestSupport.waitUntil(() -> resId(view(R.id.news_head_name_img)) == -1
                && shadowOf(view(R.id.news_top_bar).getBackground()).getCreatedFromResId() == -1);
        assertEquals(R.drawable.search_svg, resId(view(R.id.news_head_search)));
        assertEquals(Color.parseColor("#123456"), ((TextView) view(R.id.news_head_name)).getCurrentTextColor());
        TextView tab = (TextView) ((MySmartTabLayout) view(R.id.fragment_indicaor_tabLayout)).getTabAt(1).findViewById(R.id.custom_tab_title);
        assertEquals(Color.parseColor("#123456"), tab.getCurrentTextColor());

        // Saving an empty NewsTopBg and posting NewsTopEvent reapplies the config at once. The
        // bundled images and the list title colour come back.
        new NewsModel(ComposeBaseApplication.context).saveNewsTopBg(new NewsTopBg());
        TestSupport.post(new NewsTopEvent());
        assertEquals(R.mipmap.news_head_name, resId(view(R.id.news_head_name_img)));
        assertEquals(R.mipmap.app_news_head_bg, shadowOf(view(R.id.news_top_bar).getBackground()).getCreatedFromResId());
        assertEquals(fragment.getResources().getColor(R.color.list_item_title_color), ((TextView) view(R.id.news_head_name)).getCurrentTextColor());
    }

    @Test
    public void theLoginIconShowsTheAvatarAgainOnLoginEventAndAsksForTheLoginScreen() {
        open();
        ImageView login = view(R.id.news_head_login);
        assertEquals(cn.com.elrotor.loginutil.R.mipmap.default_avatar, resId(login));
        // Writing a uid and an avatar URL straight into preferences stands for a login; the
        // LoginEvent makes the icon load that URL.
        SharedPreferencesTools.get(ComposeBaseApplication.context).edit().putString("user_uid", "7")
                .putString("user_avatar", server.getBaseUrl() + "huodong.png").commit();
        TestSupport.post(new LoginEvent());
        TestSupport.waitUntil(() -> resId(login) == -1);

        login.performClick();
        view(R.id.news_head_search).performClick();
        // Both clicks go through the router, and the paths are recorded in click order.
        assertEquals(List.of("/user/activityxhncloud", "/xhnsearch/search"), TestSupport.routedPaths());
    }

    @Test
    public void webNoScrollEventTurnsSwipingOffAndOn() {
        open();
        // The event's flag is passed straight to the pager's isScrollable.
        TestSupport.post(new WebNoScrollEvent(false));
        assertFalse(pager().isScrollable());
        TestSupport.post(new WebNoScrollEvent(true));
        assertTrue(pager().isScrollable());
    }

    @Test
    public void aSelectedChannelIsReportedToMonitorAndMatomo() {
        // A null tracker with site id 3 means the hit is sent by a tracker built from this config.
        // Calls are cleared after loading so that only the selection's event remains.
        AppConfigInstance.config = new AppConfigInstance.Config(3);
        MatomoTracker.tracker = null;
        open();
        waitForTabs(3);
        RecordingUmengService.calls.clear();
        pager().setCurrentItem(1);
        // Monitor receives the channel's classid as the event id, and the latest hit names the tab
        // title and class_id 302.
        assertEquals(List.of("event 302"), RecordingUmengService.calls);
        List<java.util.Map<String, String>> hits = MatomoTracker.tracker.getDispatcher().getHits();
        assertEquals("{\"1\":[\"screen\",\"直播\"],\"2\":[\"class_id\",\"302\"]}", hits.get(hits.size() - 1).get("cvar"));
        assertNotEquals(0, hits.size());
    }
}
