/*
 * Checks FlutterNativeAdPlugin against a messenger that records what Dart receives, so each test
 * makes Dart calls and compares the recorded messages and answers. Before each test the plugin is
 * attached to the engine and an activity, and after it the event stream is cancelled. Timed ad
 * behaviour is stepped through with idleFor on the main looper. The tests cover the event stream,
 * the splash view, and the reward video's load, show, reward and close order.
 */
package com.example.flutter_native_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FlutterNativeAdPluginTest {
    /** What Dart receives, as "channel-suffix message". */
    private final List<String> dart = new ArrayList<>();
    /**
     * Answers to method calls in order, one entry for each success or notImplemented.
     */
    private final List<String> results = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            results.add("success");
        }

        @Override
        public void notImplemented() {
            results.add("notImplemented");
        }
    };
    /**
     * Keeps only the part of the channel name after its first '/', so
     * com.example.flutter_native_ad/adevent is recorded as "adevent" followed by the message.
     */
    private final BinaryMessenger messenger = new BinaryMessenger(
            (channel, message) -> dart.add(channel.substring(channel.indexOf('/') + 1) + " " + message));
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final FlutterNativeAdPlugin plugin = new FlutterNativeAdPlugin();
    private FlutterPlugin.FlutterPluginBinding binding;
    private Activity activity;

    @Before
    public void attach() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger, registry);
        plugin.onAttachedToEngine(binding);
        // The activity is attached second, because the plugin needs the engine binding to register
        // the splash view factory.
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
    }

    @After
    public void cancel() {
        // sendContent is reached through the companion object, so its listener state is not tied
        // to this test instance; cancelling after each test keeps a listener from carrying over.
        dartCalls(FlutterNativeAdViewConfig.adevent, "cancel", null);
    }

    /**
     * Returns callFromDart's result, which the first test uses to tell whether the channel still
     * handles calls.
     */
    private boolean dartCalls(String channel, String method, Object arguments) {
        return messenger.callFromDart(channel, new MethodCall(method, arguments), result);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * With no active network, the ad requests that follow fail with "no network connection".
     */
    private void noNetwork() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private PlatformView splashView() {
        // Code id "splash" with width and height 0.0; view id 7 appears in the recorded channel as
        // SplashAdView_7.
        return splashView("splash", 0.0, 0.0);
    }

    private PlatformView splashView(String codeId, double width, double height) {
        return registry.createView(activity, FlutterNativeAdViewConfig.splashAdView, 7,
                Map.of("androidCodeId", codeId, "width", width, "height", height, "timeout", 3000));
    }

    private void loadRewardVideo() {
        dartCalls(FlutterNativeAdViewConfig.method, "loadRewardVideoAd", Map.of("androidCodeId", "reward", "showDown", false));
    }

    private void showRewardVideo() {
        dartCalls(FlutterNativeAdViewConfig.method, "showRewardVideoAd", null);
    }

    /**
     * Builds the event map as Dart receives it for the reward ad, e.g. reward("onShow") gives
     * "adevent {adType=rewardAd, onAdMethod=onShow}".
     */
    private static String reward(String method) {
        return "adevent {adType=rewardAd, onAdMethod=" + method + "}";
    }

    @Test
    public void adEventsReachDartOnlyWhileItListensAndThePluginIsAttached() {
        // Sent before listen, so n=1 is not delivered; n=3, sent after cancel, is also dropped,
        // leaving only n=2.
        FlutterNativeAdEventPlugin.Companion.sendContent(Collections.singletonMap("n", 1));
        assertTrue(dartCalls(FlutterNativeAdViewConfig.adevent, "listen", null));
        FlutterNativeAdEventPlugin.Companion.sendContent(Collections.singletonMap("n", 2));
        dartCalls(FlutterNativeAdViewConfig.adevent, "cancel", null);
        FlutterNativeAdEventPlugin.Companion.sendContent(Collections.singletonMap("n", 3));
        assertEquals(Arrays.asList("adevent {n=2}"), dart);
        // After detaching from the engine, calls on both channels report false.
        plugin.onDetachedFromEngine(binding);
        assertFalse(dartCalls(FlutterNativeAdViewConfig.adevent, "listen", null));
        assertFalse(dartCalls(FlutterNativeAdViewConfig.method, "showRewardVideoAd", null));
    }

    @Test
    public void splashViewShowsTheAdClicksAndClosesOnItsChannel() {
        ViewGroup container = (ViewGroup) splashView().getView();
        // idleFor(0) runs the posted load, after which the ad view is the container's first child.
        idleFor(0);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // The ad's first child takes the click and its second closes it; the text in parentheses
        // is compared exactly as it is sent.
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList("SplashAdView_7 onShow(开屏广告展示)", "SplashAdView_7 onClick(开屏广告倒计时结束)",
                "SplashAdView_7 onClose(开屏广告倒计时结束)"), dart);
    }

    @Test
    public void disposedSplashViewIsEmptyAndSendsNothingMore() {
        PlatformView view = splashView();
        idleFor(0);
        view.dispose();
        // Six seconds is past the 3000 ms timeout, yet after dispose nothing beyond onShow arrives
        // and the container has no children.
        idleFor(6000);
        assertEquals(0, ((ViewGroup) view.getView()).getChildCount());
        assertEquals(Arrays.asList("SplashAdView_7 onShow(开屏广告展示)"), dart);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void splashViewRequestsItsSizeInDp() {
        ViewGroup container = (ViewGroup) splashView("splash", 300.0, 400.0).getView();
        idleFor(0);
        ViewGroup.LayoutParams size = container.getChildAt(0).getLayoutParams();
        assertEquals(600, size.width);
        assertEquals(800, size.height);
    }

    @Test
    public void splashViewFailsWithoutNetworkOrCodeId() {
        // The empty code id fails with its own message while the network is still up; after
        // noNetwork, the valid id fails on the network, and the two messages arrive in that order.
        splashView("", 0.0, 0.0);
        idleFor(0);
        noNetwork();
        splashView();
        idleFor(0);
        assertEquals(Arrays.asList("SplashAdView_7 onFail(slot id is empty)", "SplashAdView_7 onFail(no network connection)"), dart);
    }

    @Test
    public void rewardVideoCachesShowsRewardsAndPlaysOncePerLoad() {
        dartCalls(FlutterNativeAdViewConfig.adevent, "listen", null);
        loadRewardVideo();
        // Lets the load finish, so onCache is sent and the show below finds a video.
        idleFor(0);
        showRewardVideo();
        ViewGroup ad = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A click, then three seconds of play to earn the reward, then the close control.
        ad.getChildAt(0).performClick();
        idleFor(3000);
        ad.getChildAt(1).performClick();
        // A second show after the close finds no loaded video, because one load plays once, so
        // Dart receives onUnReady.
        showRewardVideo();
        // adInfo follows onShow, with adsourceId equal to the code id and ecpm 0.0.
        assertEquals(Arrays.asList(reward("onCache"), reward("onShow"),
                "adevent {adType=rewardAd, onAdMethod=adInfo, networkFirmId=0, adsourceId=reward, ecpm=0.0}",
                reward("onClick"), reward("onReward"), reward("onClose"),
                "adevent {adType=rewardAd, onAdMethod=onUnReady, error=广告预加载未完成}"), dart);
        // Four successes: the listen call, the load and both shows are each answered with success,
        // including the show that found no video.
        assertEquals(Arrays.asList("success", "success", "success", "success"), results);
    }

    @Test
    public void rewardVideoShowsInTheActivityReattachedAfterAConfigurationChange() {
        Activity old = activity;
        // Detaching for the change clears the activity; reattaching with a new activity makes the
        // show use that one.
        plugin.onDetachedFromActivityForConfigChanges();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(activity));
        loadRewardVideo();
        idleFor(0);
        showRewardVideo();
        // The video is added to the new activity's content, and the old activity's content stays
        // empty.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(0, ((ViewGroup) old.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void rewardVideoShownBeforeCachedSendsNothingAndCanBeRetried() {
        dartCalls(FlutterNativeAdViewConfig.adevent, "listen", null);
        loadRewardVideo();
        // Shown before idleFor has let the load finish, so nothing is sent; the retry after idling
        // shows the video.
        showRewardVideo();
        assertEquals(Collections.emptyList(), dart);
        idleFor(0);
        showRewardVideo();
        assertEquals(Arrays.asList(reward("onCache"), reward("onShow")), dart.subList(0, 2));
    }

    @Test
    public void rewardVideoWithoutNetworkFails() {
        dartCalls(FlutterNativeAdViewConfig.adevent, "listen", null);
        noNetwork();
        loadRewardVideo();
        idleFor(0);
        // The failure message keeps its leading space, and the expected string matches it.
        assertEquals(Arrays.asList("adevent {adType=rewardAd, onAdMethod=onFail, error= no network connection}"), dart);
    }

    @Test
    public void otherMethodIsNotImplemented() {
        // Any method name other than the two reward calls is answered with notImplemented.
        dartCalls(FlutterNativeAdViewConfig.method, "loadBannerAd", null);
        assertEquals(Arrays.asList("notImplemented"), results);
    }
}
