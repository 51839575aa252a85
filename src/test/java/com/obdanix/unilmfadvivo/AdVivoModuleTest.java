/*
 * Robolectric tests drive AdVivoModule's calls with a JsRecorder in place of the JS callback and
 * compare the event strings it records, such as "SHOW+" or "ERROR 4001:ad id is empty". setUp
 * gives each test a new host Activity, wrapped in the UniSDKInstance that the module takes its
 * context from. The stub SDKs post their work to the main looper, so results appear only as
 * idleFor advances its clock, and each timing assert depends on how far the clock has gone. Tests
 * blank ad ids through setAdId to reach error paths. The web page tests inspect the shadow WebView
 * of a WebviewActivity, built either from the module's intent or directly.
 */
package com.obdanix.unilmfadvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.obdanix.unilmfadvivo.activity.WebviewActivity;
import com.obdanix.unilmfadvivo.adqqeunion.QQEStartupAdActivity;
import com.obdanix.unilmfadvivo.utils.UrlUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdVivoModuleTest {
    /**
     * JUnit makes a new test instance for each test, so recorded events never carry over from one
     * test to the next.
     */
    private final JsRecorder js = new JsRecorder();
    private Activity host;
    private AdVivoModule module;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new AdVivoModule();
        // The module reads its context from this field; adinitFromNoActivityIsError replaces it
        // with one wrapping the Application to reach the non-Activity branch.
        module.mUniSDKInstance = new UniSDKInstance(host);
    }

    /**
     * Writes into the live package metaData, so the value takes effect only if it is set before
     * the module call that reads the key; an empty id makes the stub SDKs fail with 4001 "ad id is
     * empty".
     */
    static void setAdId(String key, String value) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.obdanix.unilmfadvivo").applicationInfo.metaData.putString(key, value);
    }

    /**
     * Advances the paused main looper's clock by millis and runs every posted or delayed task that
     * falls due within it, which is when the stub ads load, tick and end.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The splash page is started for a result, so the intent is taken from that queue; building
     * the activity from the same intent keeps its extras, and setup() runs create, start and
     * resume.
     */
    private ActivityController<QQEStartupAdActivity> startupAd() {
        module.startupAd(new JSONObject(), js);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(QQEStartupAdActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(QQEStartupAdActivity.class, started.intent).setup();
    }

    /**
     * Returns the ad view the SDK added to the container; the tests below click its child 0 for
     * CLICK and its child 1 for the skip or close control.
     */
    private static ViewGroup adView(Activity activity, int containerId) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
    }

    @Test
    public void adinitSetsPrivacyAndStartsSdkWithAppId() throws Exception {
        module.adinit(new JSONObject(), js);
        // The reply can come from another thread, so await polls for up to two seconds instead of
        // reading events at once.
        assertEquals(Arrays.asList("SUCCESS"), js.await(1));
        assertEquals("qqe-app-id", GDTAdSdk.getAppId());
        assertEquals(Map.of("mac_address", false, "android_id", false, "device_id", false),
                GlobalSetting.getAgreeReadPrivacyInfo());
    }

    @Test
    public void adinitAnswersItsOwnCallerWhenAnotherCallFollows() throws Exception {
        JsRecorder startupJs = new JsRecorder();
        module.adinit(new JSONObject(), js);
        module.startupAd(new JSONObject(), startupJs);
        assertEquals(Arrays.asList("SUCCESS"), js.await(1));
        assertEquals(Collections.emptyList(), startupJs.events);
    }

    @Test
    public void startupAdShowsClicksAndSkips() {
        QQEStartupAdActivity activity = startupAd().get();
        // 1000 ms lets the posted fetch run and the ad show; SHOW and CLICK are kept alive, while
        // SKIP is final and finishes the page.
        idleFor(1000);
        ViewGroup ad = adView(activity, R.id.splash_container);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList("SHOW+", "CLICK+", "SKIP"), js.events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupAdCountdownEndIsTimeoverAndWaitsForResume() {
        ActivityController<QQEStartupAdActivity> controller = startupAd();
        controller.pause();
        idleFor(6000);
        assertEquals(Arrays.asList("SHOW+", "TIMEOVER"), js.events);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void startupAdErrorHoldsSplashTwoSecondsFromFetch() {
        setAdId("QQE_STARTUP_AD_SPLASH_ID", "");
        QQEStartupAdActivity activity = startupAd().get();
        idleFor(1900);
        assertEquals(Arrays.asList("ERROR 4001:ad id is empty"), js.events);
        assertFalse(activity.isFinishing());
        idleFor(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incentiveAdShowsRewardsClicksAndCloses() {
        module.incentiveAd(new JSONObject(), js);
        // 4000 ms covers load, caching and playback, so REWARD+ arrives before any click.
        idleFor(4000);
        // The host has no layout of its own, so the full-screen ad view is the first child of the
        // content frame.
        ViewGroup ad = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // A click after CLOSE must add no event, because by then the ad view has been detached.
        ad.getChildAt(0).performClick();
        assertEquals(Arrays.asList("SHOW+", "REWARD+", "CLICK+", "CLOSE"), js.events);
        assertNull(ad.getParent());
    }

    @Test
    public void incentiveAdWithEmptyIdIsError() {
        setAdId("QQE_INCENTIVE_AD_SPLASH_ID", "");
        module.incentiveAd(new JSONObject(), js);
        idleFor(1000);
        assertEquals(Arrays.asList("ERROR 4001:ad id is empty"), js.events);
    }

    @Test
    public void adinitFromNoActivityIsError() {
        module.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
        module.adinit(new JSONObject(), js);
        // The error is checked without waiting, so it has to be sent synchronously, before any SDK
        // work.
        assertEquals(Arrays.asList("ERROR context is not an Activity"), js.events);
    }

    /**
     * Builds the page from a hand-made intent with the "url" extra, without going through the
     * module.
     */
    private WebviewActivity webview(String url) {
        Intent intent = new Intent(host, WebviewActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /** Opens the page as JS does, with the url and params, each unless null. */
    private WebviewActivity startWebviewActivity(String url, Map<String, Object> params) {
        JSONObject data = new JSONObject();
        data.put("url", url);
        if (null != params) {
            // Copying into a LinkedHashMap gives a mutable map whose keys keep the order given.
            data.put("params", new JSONObject(new LinkedHashMap<>(params)));
        }
        module.startWebviewActivity(data, js);
        // Unlike the splash page, this page is started without asking for a result.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void startWebviewActivityLoadsUrlWithQuery() {
        WebviewActivity activity = startWebviewActivity("https://example.com/page", Map.of("q", "a b"));
        WebView webView = activity.findViewById(R.id.webview);
        // The space in "a b" is form-encoded as "+"; with null params the url below stays as
        // given.
        assertEquals("https://example.com/page?q=a+b", shadowOf(webView).getLastLoadedUrl());
        webView = startWebviewActivity("https://example.com/page", null).findViewById(R.id.webview);
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webviewTopBarGoesBackForwardAndCloses() {
        WebviewActivity activity = webview("https://example.com/1");
        WebView webView = activity.findViewById(R.id.webview);
        activity.findViewById(R.id.topbar_goleft).performClick();
        // With no history, the left button must not call goBack; after two entries are pushed,
        // back and forward each run once.
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).pushEntryToHistory("https://example.com/1");
        shadowOf(webView).pushEntryToHistory("https://example.com/2");
        activity.findViewById(R.id.topbar_goleft).performClick();
        activity.findViewById(R.id.topbar_goright).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        assertFalse(activity.isFinishing());
        // Only topbar_back finishes the page; the two arrows leave it open.
        activity.findViewById(R.id.topbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webviewHandsOtherSchemesToTheSystem() {
        WebviewActivity activity = webview("https://example.com/1");
        WebView webView = activity.findViewById(R.id.webview);
        // A tel: link is claimed and handed to the system as ACTION_VIEW with the same uri.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("tel:10086")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("tel:10086"), intent.getData());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("http://example.com/2"));
        assertEquals("http://example.com/2", shadowOf(webView).getLastLoadedUrl());
        // The http link is loaded in the WebView itself, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // From here on, starting an intent that no activity resolves throws; the module must still
        // claim the link rather than let the error out.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("nonexistent://app")));
    }

    @Test
    public void webviewWithoutUrlCloses() {
        // A null url makes the page finish during setup, whatever params come with it.
        assertTrue(startWebviewActivity(null, Map.of("from", "home")).isFinishing());
    }

    @Test
    public void queryJoinsAfterAnExistingQueryAndKeepsUrlWithoutParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 1);
        params.put("b&c", "=");
        // Params are appended with "&" after an existing query, in insertion order; keys and
        // values are URL-encoded ("&" as %26, "=" as %3D), and 1 becomes "1". An empty map leaves
        // the url without "?".
        assertEquals("https://x.cn/p?id=2&a=1&b%26c=%3D", UrlUtils.assembleURLWithQueryParams("https://x.cn/p?id=2", params));
        assertEquals("https://x.cn/p", UrlUtils.assembleURLWithQueryParams("https://x.cn/p", Collections.emptyMap()));
    }

    /**
     * Only the url varies; every request is a main-frame GET with a gesture and no headers or
     * redirect.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
