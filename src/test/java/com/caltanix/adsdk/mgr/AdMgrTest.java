/*
 * Runs Robolectric tests on the ad manager singleton: SDK choice at init, banner placement and
 * replacement on the activity's root view, the delayed banner, the video-ad callbacks, pool
 * shutdown, per-SDK app ids, and the HTTP GET helper. Before each test, and again inside mgr, the
 * private static state is cleared by reflection, so AdMgr.getInstance builds a fresh manager and
 * the ad SDK starts uninitialised. Every callback appends to the shared buffer out, and took()
 * reads and clears it, so each assertion sees only the output since the last took().
 */
package com.caltanix.adsdk.mgr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.caltanix.adsdk.data.AdPlatformType;
import com.caltanix.adsdk.inft.*;
import com.caltanix.adsdk.inft.base.BaseBannerView;
import com.caltanix.adsdk.inft.impl.*;
import com.caltanix.adsdk.utils.*;
import com.caltanix.adsdk.view.*;
import com.caltanix.base.MainActivity;
import com.sun.net.httpserver.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.net.*;
import java.util.concurrent.RejectedExecutionException;

@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final FrameLayout root = activity.getRootView();
    /**
     * Holds callback output as text: show appends the bare result, for example "1", and reward
     * appends platform then result, for example "WM1".
     */
    private final StringBuilder out = new StringBuilder();
    private final IVideoShow show = new IVideoShow() {
        public void result(int r) { out.append(r); }
    };
    private final IVideoReward reward = new IVideoReward() {
        public void result(AdPlatformType p, int r) { out.append(p).append(r); }
    };

    @Before
    public void reset() {
        // setStaticField finds private statics by name, so renaming any of these fields makes
        // reset throw instead of silently leaving old state.
        setStaticField(AdMgr.class, "sInstance", null);
        setStaticField(TTAdManagerHolder.class, "sInit", false);
        setStaticField(TTAdSdk.class, "config", null);
        // Reward video results follow this flag: showRewardVideoAdAnswersPlatformAndResult expects
        // WM1 while it is true and WM0 after it is set to false.
        setStaticField(TTRewardVideoAd.class, "verified", true);
    }

    /**
     * Always resets first, so two calls give two separate managers; a null sdk uses the
     * one-argument init, which later tests see as the BORING platform (no banner, results 0).
     */
    private AdMgr mgr(String sdk) {
        reset();
        AdMgr m = AdMgr.getInstance();
        if (sdk == null) m.init(activity); else m.init(activity, sdk);
        return m;
    }

    /**
     * Returns everything appended since the last call and empties the buffer.
     */
    private String took() {
        String s = out.toString();
        out.setLength(0);
        return s;
    }

    @Test
    public void initPicksSdkAndKeepsFirstChoice() {
        mgr(null).showBannerAd();
        assertEquals(0, root.getChildCount());
        // hideBannerAd below empties the root again, which the one-child check at the end depends
        // on.
        AdMgr m = mgr("gdt");
        m.showBannerAd();
        assertTrue(root.getChildAt(0) instanceof GdtBannerView);
        m.hideBannerAd();
        m = mgr("toutiao");
        // The second init names gdt, but the banner is still a TouTiao one, so the first SDK
        // choice is kept.
        m.init(activity, "gdt");
        m.showBannerAd();
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof TouTiaoBannerView);
    }

    @Test
    public void showBannerAdAttachesOneScreenWideBannerAtTopAndSendsCallback() throws Exception {
        // Saved so the finally block can restore it; the banner's HTTPS request goes through the
        // proxy port set here and is caught by the local socket instead of leaving the machine.
        String port = System.getProperty("https.proxyPort");
        // Port 0 lets the system pick a free port; the listener accepts only loopback connections,
        // with a backlog of 5.
        ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        try {
            System.setProperty("https.proxyPort", "" + proxy.getLocalPort());
            AdMgr m = mgr("toutiao");
            m.showBannerAd();
            View first = root.getChildAt(0);
            // A second show replaces the banner rather than stacking: still one child, and a new
            // view.
            m.showBannerAd();
            assertEquals(1, root.getChildCount());
            BaseBannerView b = (BaseBannerView) root.getChildAt(0);
            assertNotSame(first, b);
            assertEquals(1, b.getChildCount());
            // Expected height is width times the banner's height rate, cast down to int; for
            // example, width 1080 with rate 0.15 gives 162.
            int w = DeviceUtil.getScreenWidth(activity), h = (int) (w * b.getHeightRate());
            // Zero specs are UNSPECIFIED; the layout then places the banner, which must sit at the
            // top-left corner and span the full screen width.
            root.measure(0, 0);
            root.layout(0, 0, w, w * 2);
            assertEquals("0,0," + w + "," + h, b.getLeft() + "," + b.getTop() + "," + b.getRight() + "," + b.getBottom());
            // Without a timeout, accept would block forever if no request came; after 10 s it
            // throws and the test fails.
            proxy.setSoTimeout(10000);
            Socket s = proxy.accept();
            s.setSoTimeout(10000);
            // Only the first request line is read: an HTTPS request through a proxy begins with
            // CONNECT host:port.
            String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            s.close();
            assertTrue(line, line.startsWith("CONNECT ads.example:443 "));
            m.hideBannerAd();
            assertEquals(0, root.getChildCount());
        } finally {
            // If no port was set before, "9" is written rather than clearing the property.
            System.setProperty("https.proxyPort", port == null ? "9" : port);
            proxy.close();
        }
    }

    @Test
    public void runUiBannerAdShowsNowAndRunUiWithWaitBannerAdAfter10s() throws Exception {
        AdMgr m = mgr("gdt");
        long t0 = System.currentTimeMillis();
        // The waiting variant is queued first but must show last: the immediate variant's banner
        // appears on the first idle.
        m.runUiWithWaitBannerAd();
        m.runUiBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        View first = root.getChildAt(0);
        assertTrue(first instanceof GdtBannerView);
        // Polls every 50 ms, running posted main-looper work, until the banner changes or 12 s
        // pass.
        while (root.getChildAt(0) == first && System.currentTimeMillis() - t0 < 12000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At least 9.9 s must have passed, leaving 100 ms of slack for the 10 s delay.
        assertTrue(System.currentTimeMillis() - t0 >= 9900);
        assertEquals(1, root.getChildCount());
        assertNotSame(first, root.getChildAt(0));
    }

    @Test
    public void showInteractionVideoAdPlaysOnSdksAndBoringAnswers0() {
        mgr("toutiao").showInteractionVideoAd(show);
        assertEquals("1", took());
        AdMgr m = mgr("gdt");
        m.showInteractionVideoAd(show);
        assertEquals("1", took());
        // A different callback on the same manager gets the answer, so each call uses the callback
        // passed to it.
        m.showInteractionVideoAd(new IVideoShow() {
            public void result(int r) { out.append('g').append(r); }
        });
        assertEquals("g1", took());
        mgr(null).showInteractionVideoAd(show);
        assertEquals("0", took());
    }

    @Test
    public void showRewardVideoAdAnswersPlatformAndResult() {
        mgr("toutiao").showRewardVideoAd(reward);
        mgr("gdt").showRewardVideoAd(reward);
        mgr(null).showRewardVideoAd(reward);
        // The platform prints as WM for toutiao, GDT for gdt and BORING with no SDK, each followed
        // by its result.
        assertEquals("WM1GDT1BORING0", took());
        AdMgr m = mgr("toutiao");
        setStaticField(TTRewardVideoAd.class, "verified", false);
        m.showRewardVideoAd(reward);
        assertEquals("WM0", took());
    }

    @Test(expected = RejectedExecutionException.class)
    public void shutdownStopsPool() {
        AdMgr m = mgr(null);
        m.shutdown();
        // Once the pool is shut down, the delayed banner cannot be scheduled and the executor
        // rejects the task.
        m.runUiWithWaitBannerAd();
    }

    @Test
    public void emptyPosIdUsesDefaultCodeIdsAndTouTiaoNeedsSdkInit() {
        TouTiaoAd t = new TouTiaoAd();
        // Without initAppId, TouTiao answers 0 to both videos; after it, 1. An empty pos id still
        // plays, so default code ids are used.
        t.init(activity);
        t.showInteractionVideoView("", show);
        t.showRewardVideoView("", reward);
        assertEquals("0WM0", took());
        t.initAppId("a");
        t.showInteractionVideoView("", show);
        t.showRewardVideoView("", reward);
        assertEquals("1WM1", took());
        GdtAd g = new GdtAd();
        g.init(activity);
        g.initAppId("a");
        g.showRewardVideoView("", reward);
        g.showInteractionVideoView("", show);
        // Reward comes first here, so the output reads GDT1 and then the interaction result 1.
        assertEquals("GDT11", took());
    }

    @Test
    public void firstAppIdWinsAndTTSdkInitsOnce() {
        TouTiaoAd t = new TouTiaoAd();
        t.init(activity);
        t.initAppId("a");
        Object config = getStaticField(TTAdSdk.class, "config");
        t.initAppId("b");
        // Neither a second app id nor a direct holder init replaces the SDK config; the same
        // object stays in place.
        TTAdManagerHolder.init(activity, "b");
        assertEquals("a", getField(t, "appId"));
        assertNotNull(config);
        assertSame(config, getStaticField(TTAdSdk.class, "config"));
        GdtAd g = new GdtAd();
        // An empty id does not count as set, so "a" is taken and "b" is then ignored.
        g.initAppId("");
        g.initAppId("a");
        g.initAppId("b");
        assertEquals("a", getField(g, "appId"));
    }

    @Test
    public void sendGetReturnsBodyAndThrowsOn404() throws Exception {
        // The JDK's built-in server on loopback; port 0 picks a free port, and backlog 0 means the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", new HttpHandler() {
            public void handle(HttpExchange e) throws IOException {
                // The declared length, 2, must match the bytes written, or the client sees a short
                // or broken body.
                e.sendResponseHeaders(200, 2);
                e.getResponseBody().write("hi".getBytes("UTF-8"));
                e.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("hi", NetUtil.sendGet(url + "/ok"));
            try {
                // No context matches /missing, so the server answers 404, and sendGet must throw
                // an IOException whose message contains the code.
                NetUtil.sendGet(url + "/missing");
                fail();
            } catch (IOException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("404"));
            }
        } finally {
            // A delay of 0 stops the server at once and frees its port.
            server.stop(0);
        }
    }
}
