/*
 * Drives FlutterNativeAdPlugin through the sequence a Flutter host and its Dart side would follow,
 * and prints each message the plugin sends to Dart. One messenger carries Dart's method calls in
 * through dart and prints the outgoing messages. The main looper is advanced with pass so that
 * delayed ad callbacks run. The order in run matters: the plugin must be attached to the engine
 * before the activity, the event channel must be listened to before ad events can reach Dart, and
 * the reward video must be loaded before it is shown.
 */
package com.example.flutter_native_ad.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.example.flutter_native_ad.FlutterNativeAdPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the Flutter engine and its Dart side: it attaches FlutterNativeAdPlugin to an activity,
 * listens on the adevent channel, creates a splash view, recreates the activity as a rotation does
 * and calls the two reward video methods, printing what Dart receives. Run: mvn test -Dtest=FlutterHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {
    /**
     * Every message the plugin sends to Dart arrives here with its channel name and is printed;
     * callFromDart on the same messenger carries calls the other way.
     */
    private final BinaryMessenger messenger =
            new BinaryMessenger((channel, message) -> System.out.println("Dart " + channel + " <- " + message));
    /**
     * Answer given to each Dart call: success values are dropped, so only an unknown method name
     * produces output.
     */
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
        }

        @Override
        public void notImplemented() {
            System.out.println("Dart: not implemented");
        }
    };

    /**
     * Prints the call first, so the output shows each Dart call before whatever the plugin sends
     * in response.
     */
    private void dart(String channel, String method, Object arguments) {
        System.out.println("Dart calls " + method + " on " + channel);
        messenger.callFromDart(channel, new MethodCall(method, arguments), result);
    }

    /**
     * Advances the Robolectric main looper by the given time and runs every task that falls due up
     * to then; pass(0) runs only what is already due.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so it has a window for the
        // content views set later.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        PlatformViewRegistry registry = new PlatformViewRegistry();
        FlutterPlugin.FlutterPluginBinding binding =
                new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger, registry);
        FlutterNativeAdPlugin plugin = new FlutterNativeAdPlugin();
        plugin.onAttachedToEngine(binding);
        // Must come after onAttachedToEngine, because the plugin uses the engine binding it kept
        // there to register the splash view factory for this activity.
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));

        // Opens the event stream; ad events sent before this are not delivered to Dart.
        dart("com.example.flutter_native_ad/adevent", "listen", null);

        System.out.println("Dart creates a com.example.flutter_native_ad/SplashAdView");
        // The view id 1 ends up in the splash view's channel suffix (the tests record id 7 as
        // SplashAdView_7); timeout is given in milliseconds.
        PlatformView splash = registry.createView(activity, "com.example.flutter_native_ad/SplashAdView", 1,
                Map.of("androidCodeId", "splash", "width", 0.0, "height", 0.0, "timeout", 3000));
        activity.setContentView(splash.getView());
        // Runs the splash's delayed callbacks for six seconds, longer than the 3000 ms timeout
        // given above.
        pass(6000);
        splash.dispose();

        System.out.println("The activity is recreated for a configuration change");
        // Clears the plugin's activity; the reattach below hands it the recreated one, so the
        // reward video is later shown there.
        plugin.onDetachedFromActivityForConfigChanges();
        activity = controller.recreate().get();
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(activity));

        String method = "com.example.flutter_native_ad/method";
        dart(method, "loadRewardVideoAd", Map.of("androidCodeId", "reward", "showDown", false));
        // Shown before the load has been cached: the plugin tests show that this sends nothing and
        // can be retried.
        dart(method, "showRewardVideoAd", null);
        // Runs the due tasks, which lets the load finish caching.
        pass(0);
        dart(method, "showRewardVideoAd", null);
        // Three seconds of play reach the reward, as in the plugin test where onReward follows
        // idleFor(3000).
        pass(3000);
        // The video view is the first child of the content frame, and its second child is the
        // close control.
        ViewGroup video = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        video.getChildAt(1).performClick();
        // Third show, after the close: one load plays once, so this produces onUnReady.
        dart(method, "showRewardVideoAd", null);

        // Cancels the event stream before detaching, because after onDetachedFromEngine the
        // channels no longer take calls.
        dart("com.example.flutter_native_ad/adevent", "cancel", null);
        plugin.onDetachedFromActivity();
        plugin.onDetachedFromEngine(binding);
    }
}
