/*
 * Runs MainActivity under Robolectric's paused main looper, where posted and delayed tasks run
 * only when the test drives the looper. One test steps through the splash into the game page; the
 * others reach the page with gamePage and query the ad bridge with ask, which plays the WebView's
 * part by calling the page's WebViewClient with a made-up request.
 */
package com.sytatro.bdyx.uc9game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.alletia.nga.properties.NGAVideoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * URLs starting with this prefix are answered by the bridge; any other gets null.
     */
    private static final String BRIDGE = "https://game.local/BYAD.";

    private static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static int splashResId(MainActivity activity) {
        // Valid only while the splash is shown: its container's first child holds the image.
        ImageView image = (ImageView) ((ViewGroup) content(activity).getChildAt(0)).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int drawable(MainActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private static WebView gamePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the clock 5 s, running the tasks due by then, after which the test expects the
        // splash gone and the WebView in its place.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return (WebView) content(activity).getChildAt(0);
    }

    /** Calls the page's WebViewClient off the main thread, as the WebView does, and reads the answer. */
    private static String ask(WebView webView, final String url) throws Exception {
        final WebViewClient client = shadowOf(webView).getWebViewClient();
        final WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Runs on another thread as a WebView would; the answer may wait on work posted to the
            // main looper, so this thread keeps idling it every 10 ms until the future is done.
            Future<WebResourceResponse> answer = executor.submit(() -> client.shouldInterceptRequest(webView, request));
            while (!answer.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            WebResourceResponse response = answer.get();
            // A null response, meaning the WebView would load the URL itself, is returned as null;
            // otherwise the body is read as UTF-8.
            return response == null ? null : new String(response.getData().readAllBytes(), "UTF-8");
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void startShowsSplashThenGamePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(drawable(activity, "splash_img_0"), splashResId(activity));
        assertTrue(content(activity).getChildAt(0).getAnimation() instanceof AnimationSet);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis();
        // Runs tasks one at a time until the first splash image is replaced; the 10000 cap stops
        // the loop if it never is.
        for (int i = 0; i < 10000 && splashResId(activity) == drawable(activity, "splash_img_0"); i++) {
            looper.runOneTask();
        }
        // runOneTask moves the clock to each task's time, so the elapsed uptime shows the first
        // image stayed at least 2 s.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertEquals(drawable(activity, "splash_img_1"), splashResId(activity));
        looper.idle();

        WebView webView = (WebView) content(activity).getChildAt(0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUserAgentString()
                .endsWith(";com.sytatro.bdyx.uc9game.utils.BYAD_UC9GAME_1.0.0;"));
        assertEquals("file:///android_asset/game.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void adBridgeInitLoadShow() throws Exception {
        WebView webView = gamePage();
        String data = URLEncoder.encode("{\"Adappid\":\"1234\"}", "UTF-8");
        // Init gets its settings as URL-encoded JSON in the data parameter.
        assertEquals("{\"msg\":\"success\"}", ask(webView, BRIDGE + "init?data=" + data));
        assertEquals("{\"msg\":\"success\"}", ask(webView, BRIDGE + "load?data=" + URLEncoder.encode("{}", "UTF-8")));
        // Show after init and load answers success and marks the reward valid, as
        // NGAVideoController plays each ad to its end by default.
        assertEquals("{\"msg\":\"success\",\"isRewardValid\":\"true\"}", ask(webView, BRIDGE + "show?data=%7B%7D"));
    }

    @Test
    public void adBridgeEdgeCases() throws Exception {
        WebView webView = gamePage();
        long start = System.nanoTime();
        // Show with nothing loaded answers "{}" without blocking; the 5 s bound catches a hang.
        assertEquals("{}", ask(webView, BRIDGE + "show?data=%7B%7D"));
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5));
        assertNull(ask(webView, "https://game.local/index.js"));
        // Data that is not JSON still gets a success answer from init.
        assertEquals("{\"msg\":\"success\"}", ask(webView, BRIDGE + "init?data=not-json"));

        ask(webView, BRIDGE + "load?data=%7B%7D");
        // NGAVideoController now closes each ad without onCompletedAd, so show answers "{}" with
        // no reward; the flag is static, hence the reset in finally.
        NGAVideoController.userClosesEarly = true;
        try {
            start = System.nanoTime();
            assertEquals("{}", ask(webView, BRIDGE + "show?data=%7B%7D"));
            assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5));
        } finally {
            NGAVideoController.userClosesEarly = false;
        }
    }
}
