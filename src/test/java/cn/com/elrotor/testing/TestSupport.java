/*
 * Runs the API server on a private copy of its data and stores the server's address under
 * ApixhncloudApi.BASE_URL_PREF_KEY in the app's preferences. The other helpers drive Robolectric's
 * main looper so that posted work and responses get delivered. routedPaths recovers the requested
 * ARouter paths from the log output, which is why the static block opens ARouter's log.
 */
package cn.com.elrotor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;
import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The replacement API server on a copy of its data, and waiting on the main looper.
 */
public final class TestSupport {
    /**
     * Captures the text between the brackets of the no-route log line, e.g. "no route match the
     * path [/a/b]" gives /a/b; [^]]* stops at the first closing bracket.
     */
    private static final Pattern NO_ROUTE = Pattern.compile("no route match the path \\[([^]]*)]");

    static {
        // Runs once when the class loads, so the log is open before any test makes a request that
        // routedPaths reads.
        ARouter.openLog();
    }

    private TestSupport() {
    }

    /**
     * Starts the server on a free port with a copy of stubs' data (tests may change it) and points
     * the app at it.
     */
    public static ApiServer startServer() throws IOException {
        // Each call gets its own temp directory, so data that one test changes never reaches the
        // data folder or another server.
        Path data = Files.createTempDirectory("api-data");
        // Files.list does not recurse, and the try closes the stream; a subfolder would be copied
        // only as an empty directory.
        try (Stream<Path> files = Files.list(Paths.get(ApiServer.DEFAULT_DATA_DIR))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        // Port 0 lets the system choose the port; getBaseUrl then reads the one that was actually
        // bound.
        ApiServer server = new ApiServer(0, data).start();
        setBaseUrl(server.getBaseUrl());
        return server;
    }

    public static void setBaseUrl(String baseUrl) {
        // commit writes synchronously, so the URL is stored before the caller goes on, where apply
        // would write it later.
        SharedPreferencesTools.get(ComposeBaseApplication.context).edit()
                .putString(ApixhncloudApi.BASE_URL_PREF_KEY, baseUrl).commit();
    }

    /**
     * Posts the event on the app's bus and runs the main looper, which delivers it.
     */
    public static void post(Object event) {
        RxBus.getDefault().post(event);
        idle();
    }

    public static void idle() {
        // Runs every message on the main looper that is due at its current clock, without moving
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (10 s at most).
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is wall time, so the server and network threads keep working while the looper
        // is stepped.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each round moves the looper clock 20 ms so that delayed messages fall due, then
            // sleeps 5 ms of real time so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The paths that ARouter was asked for since the test began: it finds no routes on the JVM and,
     * with its log open, logs each.
     */
    public static List<String> routedPaths() {
        List<String> paths = new ArrayList<>();
        // A path that was requested twice appears twice, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher matcher = NO_ROUTE.matcher(item.msg);
            if (matcher.find()) {
                paths.add(matcher.group(1));
            }
        }
        return paths;
    }

    /**
     * Lets the requests under way finish.
     */
    public static void settle() {
        // The deadline is fixed before the wait starts, so the condition only turns true after
        // about 300 ms of wall time, roughly 15 rounds of 20 ms of looper clock.
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
