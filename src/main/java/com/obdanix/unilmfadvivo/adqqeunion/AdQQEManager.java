/*
 * Drives the ad SDK whose entry point is GDTAdSdk for the three manager actions. init sets the
 * SDK's privacy switches, reads the app config and starts the SDK, then replies to JS from a
 * background thread. startup launches QQEStartupAdActivity for a result and passes it the current
 * callback through a static field. incentive hands the context and callback to a new
 * QQEIncentiveAd.
 */
package com.obdanix.unilmfadvivo.adqqeunion;

import android.app.Activity;
import android.content.Intent;

import com.obdanix.unilmfadvivo.abs.AdManager;
import com.obdanix.unilmfadvivo.bean.Config;
import com.obdanix.unilmfadvivo.utils.ConfigUtils;
import com.obdanix.unilmfadvivo.utils.UniJSCBUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;
import java.util.Map;

public class AdQQEManager extends AdManager {
    private static final int QQE_STARTUP_AD_RESULTCODE = 0x2001;

    @Override
    public void init() {
        // Each of the three device-identifier keys is set to false, and the map is passed to the
        // SDK's privacy setting before GDTAdSdk.init runs.
        Map<String, Boolean> pmap = new HashMap<>();
        pmap.put("mac_address", false);
        pmap.put("android_id", false);
        pmap.put("device_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(pmap);
        // The callback of this call is held until the result is sent, so a later getInstance
        // cannot take it over.
        final UniJSCallback callback = mCallbackWeak.get();
        Config config = ConfigUtils.takeConfig(mContextWeak.get(), callback);
        // Without a config the SDK is never initialised; takeConfig has sent the error.
        if (config == null) return;
        GDTAdSdk.init(mContextWeak.get(), config.getQqeAppid());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The success reply is sent about 100 ms after init returns, on a separate
                    // thread. An interrupt during the wait throws instead of replying.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (null != callback) {
                    callback.invoke(UniJSCBUtils.joAdinit(null));
                }
            }
        }).start();
    }

    @Override
    public void startup() {
        if (mContextWeak == null || mCallbackWeak.get() == null) {
            return;
        }
        if (mCallbackWeak == null || mCallbackWeak.get() == null) {
            return;
        }
        Intent intent = new Intent(mContextWeak.get(), QQEStartupAdActivity.class);
        Activity activity = (Activity) mContextWeak.get();
        activity.startActivityForResult(intent, QQE_STARTUP_AD_RESULTCODE);
        // The static field is set just after the launch call. The new activity's onCreate runs
        // later on the main thread, so by then fetchSplashAD finds this callback.
        QQEStartupAdActivity.uniJSCallback = mCallbackWeak.get();
    }

    @Override
    public void incentive() {
        if (mContextWeak == null || mCallbackWeak.get() == null) {
            return;
        }
        if (mCallbackWeak == null || mCallbackWeak.get() == null) {
            return;
        }
        Activity activity = (Activity) mContextWeak.get();
        // A new QQEIncentiveAd is created for each call, so every rewarded ad has its own listener
        // and callback.
        QQEIncentiveAd qqeIncentiveAd = new QQEIncentiveAd();
        qqeIncentiveAd.start(activity, mCallbackWeak.get());
    }
}
