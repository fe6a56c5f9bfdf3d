/*
 * Robolectric tests of the download screen against a real JDK HttpServer on a local free port. It
 * serves a fixed body at /app.apk, and any other path gets that server's 404. Before each test,
 * start resets the DownloadUtils singleton, starts the server and only then builds the activity;
 * stop shuts the server down afterwards. The tests cover the page events, a finished download with
 * its file, install intent and notification, and a failed download's cancelled notification.
 */
package com.app.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Any bytes will do, because the test only compares the file on disk with them.
     */
    private static final byte[] APK = "not really an apk".getBytes();

    private HttpServer server;
    private WebActivity activity;
    private ContentView contentView;
    private WebView webView;

    @Before
    public void start() throws Exception {
        // DownloadUtils keeps the first activity that asks for it: start each test afresh
        java.lang.reflect.Field instance = DownloadUtils.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        // ourInstance is a static field, so the target object is null and null is also the value
        // set.
        instance.set(null, null);

        // Port 0 lets the system pick a free port, which download reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();

        activity = Robolectric.setupActivity(WebActivity.class);
        contentView = (ContentView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        webView = (WebView) contentView.findViewWithTag(ContentView.WEB_TAG);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private TextView title() {
        // The header text is the second child of ContentView's first row; the first child is the
        // back control that a later test clicks.
        return (TextView) ((ViewGroup) contentView.getChildAt(0)).getChildAt(1);
    }

    private void download(String path) {
        shadowOf(webView).getDownloadListener().onDownloadStart(
                "http://127.0.0.1:" + server.getAddress().getPort() + path, "", "", "", 0);
    }

    /**
     * This polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each round so
     * that callbacks posted from the network thread run. The last assert fails the test if the
     * condition never held.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void loadsTheDownloadPageAndFollowsIt() {
        assertEquals("个性签名大全", title().getText());
        assertEquals("http://www.app.example/download.html", shadowOf(webView).getLastLoadedUrl());
        View progressBar = ((ViewGroup) contentView.getChildAt(1)).getChildAt(1);
        // The registered clients are taken from the shadow and called by hand to play out one page
        // load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://www.app.example/", null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "下载页");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://www.app.example/");
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals("下载页", title().getText());

        ((ViewGroup) contentView.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadThePageStartsLandsAndOffersTheInstall() throws Exception {
        download("/app.apk");
        // The file is expected in Download under external storage, named after the URL's last
        // segment.
        final File file = new File(Environment.getExternalStorageDirectory(), "Download/app.apk");
        idleUntil(() -> "app.apk下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Index 0 is taken because the finished download's notification should be the only one by
        // then.
        Notification done = notifications.getAllNotifications().get(0);
        assertEquals("点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aFailedDownloadCancelsItsNotification() throws Exception {
        final ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        download("/missing.apk");
        // The notification appears before the server answers, and waiting for zero shows that the
        // 404 path cancels it.
        assertEquals(1, notifications.size());
        idleUntil(() -> notifications.size() == 0);
    }
}
