package com.obdanix.unilmfadvivo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.obdanix.unilmfadvivo.AdVivoModule;
import com.obdanix.unilmfadvivo.R;
import com.obdanix.unilmfadvivo.abs.AdManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the uni-app host: a page activity, the module with its SDK instance, and JS that calls the
 * module's four methods and prints each result it receives; then a caller of the vivo manager.
 * Run: mvn test -Dtest=UniAppHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHostExample {
    private Activity page;

    /** The JS function passed to a call: it prints what it receives. */
    private static UniJSCallback js(String call) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("JS " + call + " <- " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("JS " + call + " <- " + data + " (kept alive)");
            }
        };
    }

    /** Calls a module method by its JS name, as the host does for methods marked @UniJSMethod. */
    private static void callJS(UniModule module, String name, JSONObject data) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                method.invoke(module, data, js(name));
            }
        }
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The host's part in starting an activity: it creates and shows the one the page started. */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user presses the close control of the rewarded video on the page. */
    private void closeVideo() {
        ViewGroup video = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        video.getChildAt(1).performClick();
    }

    @Test
    public void run() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        AdVivoModule module = new AdVivoModule();
        module.mUniSDKInstance = new UniSDKInstance(page);

        callJS(module, "adinit", new JSONObject());
        Thread.sleep(300);

        callJS(module, "startupAd", new JSONObject());
        Activity splash = open(com.obdanix.unilmfadvivo.adqqeunion.QQEStartupAdActivity.class);
        pass(6000);
        System.out.println("splash finished: " + splash.isFinishing());

        callJS(module, "incentiveAd", new JSONObject());
        pass(4000);
        closeVideo();

        JSONObject data = new JSONObject();
        data.put("url", "https://example.com/page");
        JSONObject params = new JSONObject();
        params.put("from", "uni app");
        data.put("params", params);
        callJS(module, "startWebviewActivity", data);
        Activity browser = open(com.obdanix.unilmfadvivo.activity.WebviewActivity.class);
        WebView webView = browser.findViewById(R.id.webview);
        System.out.println("WebviewActivity loaded " + shadowOf(webView).getLastLoadedUrl());
    }

    /** The vivo manager, reached as a caller would, through AdManager's public call. */
    @Test
    public void vivo() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance(AdManager.AD_MANAGER_TYPE_VIVO, page, js("vivo init")).init();
        pass(0);

        AdManager.getInstance(AdManager.AD_MANAGER_TYPE_VIVO, page, js("vivo startup")).startup();
        Activity splash = open(com.obdanix.unilmfadvivo.advivo.VivoStartupAdActivity.class);
        pass(6000);
        System.out.println("vivo splash finished: " + splash.isFinishing());

        AdManager.getInstance(AdManager.AD_MANAGER_TYPE_VIVO, page, js("vivo incentive")).incentive();
        pass(4000);
        closeVideo();
    }
}
