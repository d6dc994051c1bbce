/*
 * Exercises the two column models against a local ApiServer: IYuetangShitingModel for video
 * channels and DingyueListModel for subscribed and city news columns. A fresh server runs for each
 * test. Tests rewrite its JSON files, or point the base URL at a missing path, to get empty
 * answers and HTTP 404 failures. Recorder listens to both models and keeps the order in which
 * callbacks arrive. Answers come asynchronously, so the assertions follow TestSupport.waitUntil.
 */
package cn.com.elrotor.mobile.xhnnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;
import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.base.modelv2.IBaseModelListener;
import cn.com.elrotor.mobile.base.modelv2.MvvmBaseModel;
import cn.com.elrotor.mobile.base.modelv2.PagingResult;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;
import cn.com.elrotor.mobile.xhnnews.iyuetangshiting.IYuetangShitingModel;
import cn.com.elrotor.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColumnModelsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * One object serves both models. Loaded lists go to loads; failures and DingyueListModel
     * callbacks go to calls as strings, in arrival order, for example "success" then "finish".
     */
    private static class Recorder implements IBaseModelListener<List<Dingyue_list>>, NoRefreshCallbackInterface<BaseBean> {
        final List<List<Dingyue_list>> loads = new ArrayList<>();
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLoadFinish(MvvmBaseModel model, List<Dingyue_list> data, PagingResult... pagingResult) {
            loads.add(data);
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, String message, PagingResult... pagingResult) {
            calls.add("fail " + message);
        }

        @Override
        public void onSuccess(BaseBean value) {
            calls.add("success");
        }

        @Override
        public void onFailure(BaseBean error) {
            calls.add("failure " + error.message);
        }

        @Override
        public void onNoRefresh() {
            calls.add("noRefresh");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    /**
     * Joins classid and title with a space, so a single list comparison checks ids, titles and
     * order together.
     */
    private static List<String> titles(List<Dingyue_list> columns) {
        List<String> titles = new ArrayList<>();
        for (Dingyue_list column : columns) {
            titles.add(column.getClassid() + " " + column.getTitle());
        }
        return titles;
    }

    @Test
    public void videoChannelsComeFromTheServerThenFromTheCache() {
        Recorder recorder = new Recorder();
        IYuetangShitingModel model = new IYuetangShitingModel();
        model.register(recorder);
        // On an empty cache nothing is delivered during this call; the server answer arrives later
        // as the first load.
        model.getCachedDataAndLoad();
        assertTrue(recorder.loads.isEmpty());
        TestSupport.waitUntil(() -> recorder.loads.size() == 1);
        List<Dingyue_list> channels = recorder.loads.get(0);
        assertEquals(List.of("301 推荐", "302 直播", "303 微视频"), titles(channels));
        assertEquals("live", channels.get(1).class_type);
        // The url is asserted as the server base plus "live", so it follows whichever base URL is
        // in use.
        assertEquals(server.getBaseUrl() + "live", channels.get(1).url);

        Recorder second = new Recorder();
        IYuetangShitingModel again = new IYuetangShitingModel();
        again.register(second);
        // A new model finds the cache the first one filled. Its first load arrives at once with
        // the same channels, and a second load follows from the server.
        again.getCachedDataAndLoad();
        assertEquals(List.of("301 推荐", "302 直播", "303 微视频"), titles(second.loads.get(0)));
        TestSupport.waitUntil(() -> second.loads.size() == 2);
    }

    @Test
    public void emptyVideoAnswerGivesAnEmptyListAndAnErrorItsMessage() throws Exception {
        // An empty data array with message "ok" still counts as a load: an empty list and no
        // failure call.
        Files.writeString(server.getDataDir().resolve("api_dingyue_list_wxhn_video.json"), "{\"message\":\"ok\",\"data\":[]}");
        Recorder recorder = new Recorder();
        IYuetangShitingModel model = new IYuetangShitingModel();
        model.register(recorder);
        model.getCachedDataAndLoad();
        TestSupport.waitUntil(() -> recorder.loads.size() == 1);
        assertTrue(recorder.loads.get(0).isEmpty());

        // The same model, now pointed at a missing path, reports the 404 through onLoadFail and
        // adds no load.
        TestSupport.setBaseUrl(server.getBaseUrl() + "missing/");
        model.getCachedDataAndLoad();
        TestSupport.waitUntil(() -> !recorder.calls.isEmpty());
        assertEquals(List.of("fail HTTP 404 Not Found"), recorder.calls);
    }

    @Test
    public void newsColumnsAreKeptAndRefreshedFromTheServer() throws Exception {
        DingyueListModel model = new DingyueListModel();
        Recorder recorder = new Recorder();
        // With nothing stored, getDingyueList returns an empty list at once, and the fetch ends
        // with success and then finish.
        assertTrue(model.getDingyueList(ComposeBaseApplication.context, recorder).isEmpty());
        TestSupport.waitUntil(() -> recorder.calls.contains("finish"));
        assertEquals(List.of("success", "finish"), recorder.calls);
        List<String> subscribed = List.of("2601 要闻", "2602 时政", "2603 经济", "2638 湘问", "2604 文旅");
        assertEquals(subscribed, titles(DingyueListModel.getColumnDingyue(ComposeBaseApplication.context)));

        recorder.calls.clear();
        // Once stored, the columns are returned straight away. An unchanged server answer then
        // gives noRefresh instead of success.
        assertEquals(subscribed, titles(model.getDingyueList(ComposeBaseApplication.context, recorder)));
        TestSupport.waitUntil(() -> recorder.calls.contains("finish"));
        assertEquals(List.of("noRefresh", "finish"), recorder.calls);

        String news = Files.readString(server.getDataDir().resolve("api_dingyue_list_wxhn_news.json"));
        // Replacing the second column's id and title makes the answer differ from the stored list.
        // success returns and the stored list changes at position 1.
        Files.writeString(server.getDataDir().resolve("api_dingyue_list_wxhn_news.json"), news.replace("\"2602\", \"title\": \"时政\"", "\"2609\", \"title\": \"体育\""));
        recorder.calls.clear();
        model.getDingyueList(ComposeBaseApplication.context, recorder);
        TestSupport.waitUntil(() -> recorder.calls.contains("finish"));
        assertEquals(List.of("success", "finish"), recorder.calls);
        assertEquals("2609 体育", titles(DingyueListModel.getColumnDingyue(ComposeBaseApplication.context)).get(1));

        TestSupport.setBaseUrl(server.getBaseUrl() + "missing/");
        recorder.calls.clear();
        // A failed fetch still ends with finish, preceded by failure carrying the HTTP message.
        model.getDingyueList(ComposeBaseApplication.context, recorder);
        TestSupport.waitUntil(() -> recorder.calls.contains("finish"));
        assertEquals(List.of("failure HTTP 404 Not Found", "finish"), recorder.calls);
    }

    @Test
    public void aCityColumnIsFoundByItsTitleAndSavedIntoTheSubscribedOnes() {
        Recorder recorder = new Recorder();
        // City columns come with the same fetch; this call is made only to load them.
        new DingyueListModel().getDingyueList(ComposeBaseApplication.context, recorder);
        TestSupport.waitUntil(() -> recorder.calls.contains("finish"));
        // Lookup is by title; a city missing from the answer gives null.
        assertNull(DingyueListModel.getCityColumn(ComposeBaseApplication.context, "北京"));
        Dingyue_list city = DingyueListModel.getCityColumn(ComposeBaseApplication.context, "长沙");
        assertEquals(9001, city.getClassid());
        assertEquals(0, city.flag);

        // noLogin is set before saving, so finding 1 later shows that getCityColumn returns the
        // saved copy.
        city.noLogin = 1;
        List<Dingyue_list> columns = DingyueListModel.getColumnDingyue(ComposeBaseApplication.context);
        // Inserting at index 3 and saving keeps that order in getColumnDingyue, and other served
        // cities such as classid 9002 can still be found.
        columns.add(3, city);
        DingyueListModel.saveDingyueList(ComposeBaseApplication.context, columns, null);
        assertEquals(List.of("2601 要闻", "2602 时政", "2603 经济", "9001 长沙", "2638 湘问", "2604 文旅"),
                titles(DingyueListModel.getColumnDingyue(ComposeBaseApplication.context)));
        assertEquals(1, DingyueListModel.getCityColumn(ComposeBaseApplication.context, "长沙").noLogin);
        assertEquals(9002, DingyueListModel.getCityColumn(ComposeBaseApplication.context, "株洲").getClassid());
    }
}
