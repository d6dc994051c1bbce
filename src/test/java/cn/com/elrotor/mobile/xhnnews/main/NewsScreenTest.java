/*
 * Drives MainActivity, whose main container holds a NewsIndicatorFragment, against a local
 * ApiServer. It checks the column pager, the top bar, the buttons and the offer of a city column.
 * The test registers itself on RxBus to collect AiRefreshButtonUpdateEvent posts, and unregisters
 * before tearing down the activity and the server. open only creates and starts the activity;
 * waitForColumns then resumes it and waits for the five served columns. Tests that inspect stored
 * columns before the server answer therefore call open alone. Server data is changed by rewriting
 * JSON files, and preferences are written directly.
 */
package cn.com.elrotor.mobile.xhnnews.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.widget.NoScrollViewPager;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshButtonUpdateEvent;
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent;
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent;
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent;
import cn.com.elrotor.mobile.common.rxbusevent.JumpXiangWenEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent;
import cn.com.elrotor.mobile.common.rxbusevent.NewsTopEvent;
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent;
import cn.com.elrotor.mobile.wxhn.MainActivity;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity;
import cn.com.elrotor.mobile.xhnnews.dingyue.NewsIndicatorAdapter;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;
import cn.com.elrotor.mobile.xhnnews.newspaper.NewsPaperActivity;
import cn.com.elrotor.testing.RecordingUmengService;
import cn.com.elrotor.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher, MainActivity, showing the news screen on the replacement server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreenTest {
    private ApiServer server;
    private ActivityController<MainActivity> main;
    private NewsIndicatorFragment fragment;
    /**
     * Filled by the RxBus subscriber below, which collects only AiRefreshButtonUpdateEvent posts.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
        RxBus.getDefault().register(this);
    }

    @After
    public void stop() {
        RxBus.getDefault().unregister(this);
        main.pause().stop().destroy();
        server.stop();
    }

    @Subscribe
    public void onAiRefreshButtonUpdateEvent(AiRefreshButtonUpdateEvent event) {
        events.add(event);
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).create().start();
        // The fragment is taken from the container right after start, before resume.
        fragment = (NewsIndicatorFragment) main.get().getSupportFragmentManager().findFragmentById(cn.com.elrotor.mobile.wxhn.R.id.main_container);
    }

    private <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private NoScrollViewPager pager() {
        return view(R.id.mViewPager);
    }

    private List<String> columns() {
        List<String> titles = new ArrayList<>();
        NewsIndicatorAdapter adapter = (NewsIndicatorAdapter) pager().getAdapter();
        // The null check makes columns return an empty list until the pager has an adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }

    private void openWithColumnsLoaded() {
        open();
        waitForColumns();
    }

    private void waitForColumns() {
        main.resume().visible();
        TestSupport.waitUntil(() -> columns().size() == 5);
        TestSupport.settle();
    }

    /**
     * Counts the children of the pager's parent. In big screen mode it is three while only stored
     * columns show, and two once the server columns arrive.
     */
    private int pagerLayers() {
        return ((ViewGroup) pager().getParent()).getChildCount();
    }

    private static int resId(View view) {
        // ImageViews are checked through their drawable, other views through their background.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private int tabColor(int position) {
        MySmartTabLayout tabs = view(R.id.mTabLayout);
        return ((TextView) tabs.getTabAt(position).findViewById(R.id.custom_tab_title)).getCurrentTextColor();
    }

    private Path data(String name) {
        return server.getDataDir().resolve(name);
    }

    @Test
    public void storedColumnsShowAtOnceThenTheServersWithBigScreenOnPage3() throws Exception {
        // An empty top config and a stored column with flag 1 make the first frame come from
        // storage alone.
        Files.writeString(data("api_news_top_wxhn.json"), "{}");
        Dingyue_list kept = new Dingyue_list();
        kept.setClassid(1);
        kept.setTitle("旧栏目");
        kept.flag = 1;
        DingyueListModel.saveDingyueList(ComposeBaseApplication.context, List.of(kept), null);
        // With big screen mode on, the pager lands on page 3 once the server columns are in.
        SharedPreferencesTools.get(ComposeBaseApplication.context).edit().putBoolean("xhn_big_screen_mode", true).commit();
        open();
        assertEquals(List.of("旧栏目"), columns());
        assertEquals(3, pagerLayers());
        waitForColumns();
        assertEquals(List.of("要闻", "时政", "经济", "湘问", "文旅"), columns());
        assertEquals(2, pagerLayers());
        assertTrue(view(R.id.btnSubscribe).isEnabled());
        assertEquals(3, pager().getCurrentItem());
    }

    @Test
    public void aServerErrorToastsAndWithNoColumnsShowsTheErrorTipWhoseRetryLoads() {
        // Pointing the base URL at a missing path makes the column request fail with a 404. The
        // message shows both as a toast and in the error tip, and subscribing stays disabled while
        // there are no columns.
        TestSupport.setBaseUrl(server.getBaseUrl() + "missing/");
        open();
        main.resume().visible();
        TestSupport.waitUntil(() -> "HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("HTTP 404 Not Found", ((TextView) view(R.id.tips_message)).getText().toString());
        assertFalse(view(R.id.btnSubscribe).isEnabled());
        TestSupport.setBaseUrl(server.getBaseUrl());
        // After the base URL is restored, retry loads the five columns.
        view(R.id.tv_reload).performClick();
        TestSupport.waitUntil(() -> columns().size() == 5);
    }

    @Test
    public void theTopBarRedrawsChangedPartsAndTheTabsWaitWhileTheScreenIsOff() throws Exception {
        openWithColumnsLoaded();
        // The served top config gives tab 0 the selected colour and tab 1 the normal one.
        assertEquals(R.mipmap.news_top_bg, resId(view(R.id.news_top_bar)));
        assertEquals(View.VISIBLE, view(R.id.dingyue_tablayout_shadow).getVisibility());
        assertEquals(Color.parseColor("#D81E06"), tabColor(0));
        assertEquals(Color.parseColor("#666666"), tabColor(1));

        ((ImageView) view(R.id.iv_top_title)).setImageResource(R.mipmap.icon_plus);
        Files.writeString(data("api_news_top_wxhn.json"), Files.readString(data("api_news_top_wxhn.json")).replace("#666666", "#0000FF"));
        // While the screen is not interactive, the changed tab colour is not applied; a pause and
        // resume apply it.
        shadowOf((PowerManager) ComposeBaseApplication.context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        TestSupport.post(new NewsTopEvent());
        TestSupport.settle();
        assertEquals(R.mipmap.icon_plus, resId(view(R.id.iv_top_title)));
        assertEquals(Color.parseColor("#666666"), tabColor(1));
        main.pause().resume();
        assertEquals(Color.parseColor("#0000FF"), tabColor(1));
    }

    @Test
    public void theCampaignShowsAndHidesWhenThereIsNone() throws Exception {
        openWithColumnsLoaded();
        ImageView hotspot = view(R.id.mHotspotView);
        assertEquals(View.VISIBLE, hotspot.getVisibility());
        TestSupport.waitUntil(() -> hotspot.getDrawable() != null);
        // An empty title and image mean there is no campaign, so the hotspot hides after
        // HuodongEvent.
        Files.writeString(data("api_huodong_wxhn.json"), "{\"title\": \"\", \"image\": \"\"}");
        TestSupport.post(new HuodongEvent());
        TestSupport.waitUntil(() -> hotspot.getVisibility() == View.GONE);
    }

    @Test
    public void theButtonsOpenTheirScreensAndPauseForAMoment() {
        openWithColumnsLoaded();
        TestSupport.post(new ShowNewColumnEvent());
        assertEquals(View.VISIBLE, view(R.id.iv_new_column_note).getVisibility());
        // Pressing subscribe hides the new-column dot and disables the button. It then starts
        // DingyueActivity with slide-in and scale-out transitions.
        view(R.id.btnSubscribe).performClick();
        assertFalse(view(R.id.btnSubscribe).isEnabled());
        assertEquals(View.GONE, view(R.id.iv_new_column_note).getVisibility());
        assertEquals(DingyueActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_in_top, shadowOf(main.get()).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.scale_out, shadowOf(main.get()).getPendingTransitionExitAnimationResourceId());
        view(R.id.btnPaper).performClick();
        assertEquals(NewsPaperActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        view(R.id.btnSearch).performClick();
        assertEquals(List.of("/xhnsearch/search"), TestSupport.routedPaths());

        // Publish toggles between the open and the close icon. The button is disabled for a moment
        // after a press, which is why the test waits for it.
        view(R.id.btnPublish).performClick();
        assertEquals(View.VISIBLE, view(R.id.iv_publish_close).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_publish).getVisibility());
        view(R.id.btnPublish).performClick();
        assertEquals(View.VISIBLE, view(R.id.iv_publish).getVisibility());
        TestSupport.waitUntil(() -> view(R.id.btnPublish).isEnabled());
    }

    private Dialog locateIn(String city) {
        // Saves a location in the given city, posts LocationSuccessEvent and returns the newest
        // dialog, whether or not it is showing.
        SharedPreferencesTools.saveLocation("中国", "28.2", "112.9", "湖南", city, city, "岳麓区", "", "", "", "", "", "");
        TestSupport.post(new LocationSuccessEvent());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theLocatedCitysColumnIsOfferedOnceAndAddedAtIndex3ThenTheCityOffered() {
        SharedPreferencesTools.setCurSelectCity(ComposeBaseApplication.context, "长沙");
        openWithColumnsLoaded();
        Dialog dialog = locateIn("长沙");
        assertTrue(dialog.isShowing());
        // Locating in the same city again returns the dialog already shown rather than a new one.
        assertEquals(dialog, locateIn("长沙"));
        dialog.findViewById(R.id.btn_city_confirm).performClick();
        // The confirmed city column takes index 3, shifting the later columns right, and is stored
        // there.
        pager().setCurrentItem(3);
        MySmartTabLayout tabs = view(R.id.mTabLayout);
        assertEquals("长沙", ((TextView) tabs.getTabAt(3).findViewById(R.id.custom_tab_title)).getText().toString());
        TestSupport.idle();
        assertEquals(List.of("要闻", "时政", "经济", "长沙", "湘问", "文旅"), columns());
        assertEquals("长沙", DingyueListModel.getColumnDingyue(ComposeBaseApplication.context).get(3).getTitle());

        // With another city selected, a location in the old city brings up the switch message.
        // Confirming it makes the located city the selected one.
        SharedPreferencesTools.setCurSelectCity(ComposeBaseApplication.context, "株洲");
        Dialog city = locateIn("长沙");
        assertEquals(ComposeBaseApplication.context.getString(R.string.city_dingyue_switch, "长沙"),
                ((TextView) city.findViewById(R.id.tv_city_message)).getText().toString());
        city.findViewById(R.id.btn_city_confirm).performClick();
        assertEquals("长沙", SharedPreferencesTools.getCurSelectCity(ComposeBaseApplication.context));
    }

    @Test
    public void aCityColumnSubscribedElsewhereMovesBackToIndex3AndAnIgnoredCityIsNotOffered() {
        SharedPreferencesTools.setCurSelectCity(ComposeBaseApplication.context, "长沙");
        openWithColumnsLoaded();
        Dingyue_list changsha = DingyueListModel.getCityColumn(ComposeBaseApplication.context, "长沙");
        changsha.noLogin = 1;
        List<Dingyue_list> kept = DingyueListModel.getColumnDingyue(ComposeBaseApplication.context);
        kept.add(changsha);
        // The city column is saved at the end of the list and a change event posted. Confirming
        // the location then moves it back to index 3.
        DingyueListModel.saveDingyueList(ComposeBaseApplication.context, kept, null);
        TestSupport.post(new cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent(0));
        locateIn("长沙").findViewById(R.id.btn_city_confirm).performClick();
        TestSupport.idle();
        assertEquals(List.of("要闻", "时政", "经济", "长沙", "湘问", "文旅"), columns());

        // An ignored city is stored, and a later location in it shows no dialog.
        locateIn("株洲").findViewById(R.id.btn_city_ignore).performClick();
        assertEquals("株洲", SharedPreferencesTools.getIgnoreCity(ComposeBaseApplication.context));
        locateIn("株洲");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eventsMoveToTheirColumnsAndSelectedPagesAreReported() {
        // Column 2603 is listed under aiRefreshColumns in the welcome preferences.
        SharedPreferencesTools.get(ComposeBaseApplication.context).edit().putString(WelcomeInstance.PREF_KEY, "{\"aiRefreshColumns\":[\"2603\"]}").commit();
        openWithColumnsLoaded();
        RecordingUmengService.calls.clear();
        events.clear();
        // JumpXiangWenEvent selects column 2638 at index 3, reports its classid and posts one
        // AiRefreshButtonUpdateEvent. Jumping to 2603 then posts none.
        TestSupport.post(new JumpXiangWenEvent());
        TestSupport.settle();
        assertEquals(3, pager().getCurrentItem());
        assertEquals(List.of("event 2638"), RecordingUmengService.calls);
        assertEquals(1, events.size());
        TestSupport.post(new JumpColumnEvent(2603));
        TestSupport.settle();
        assertEquals(2, pager().getCurrentItem());
        assertEquals(1, events.size());

        TestSupport.post(new ShowNewColumnEvent());
        // DisNewColumnEvent hides the dot that ShowNewColumnEvent showed.
        TestSupport.post(new DisNewColumnEvent());
        assertEquals(View.GONE, view(R.id.iv_new_column_note).getVisibility());

        // Hiding the fragment clears the user-visible hint on its pages.
        main.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertFalse(((NewsIndicatorAdapter) pager().getAdapter()).getPage(2).getUserVisibleHint());
    }
}
