/*
 * Loads one rewarded video ad and forwards its events to a JS callback. start reads the config and
 * begins loading, and the ad is shown once its video is cached. Show, reward and click events are
 * sent with invokeAndKeepAlive, so the callback stays open. Close and error events are sent with
 * invoke. After close the callback is dropped, so later events reach nobody.
 */
package com.obdanix.unilmfadvivo.adqqeunion;

import android.app.Activity;
import android.util.Log;

import com.obdanix.unilmfadvivo.abs.AdIncentiveEvent;
import com.obdanix.unilmfadvivo.bean.Config;
import com.obdanix.unilmfadvivo.utils.ConfigUtils;
import com.obdanix.unilmfadvivo.utils.UniJSCBUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

public class QQEIncentiveAd {
    private static final String TAG = "QQEIncentiveAd";
    private WeakReference<Activity> weakActivity;
    private UniJSCallback uniJSCallback;
    private RewardVideoAD rewardVideoAD;

    private final RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            Log.d(TAG, "onADLoad");
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "onVideoCached");
            show();
        }

        @Override
        public void onADShow() {
            Log.d(TAG, "onADShow");
            if (null != uniJSCallback) {
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.SHOW));
            }
        }

        @Override
        public void onADExpose() {
            Log.d(TAG, "onADExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            Log.d(TAG, "onReward");
            if (null != uniJSCallback) {
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.REWARD));
            }
        }

        @Override
        public void onADClick() {
            Log.d(TAG, "onADClick");
            if (null != uniJSCallback) {
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.CLICK));
            }
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
        }

        @Override
        public void onADClose() {
            Log.d(TAG, "onADClose");
            if (null != uniJSCallback) {
                uniJSCallback.invoke(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.CLOSE));
            }
            close();
        }

        @Override
        public void onError(AdError adError) {
            Log.d(TAG, "adError");
            if (null != uniJSCallback) {
                // The error text is the SDK's error code and message joined by a colon; code 12
                // with message "none", for example, gives "12:none". The callback is not cleared
                // here.
                uniJSCallback.invoke(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.ERROR, adError.getErrorCode() + ":" + adError.getErrorMsg()));
            }
        }
    };

    /**
     * Once the callback is cleared, every later listener call fails its null check, so nothing is
     * sent after the closing event.
     */
    private void close() {
        uniJSCallback = null;
    }

    /**
     * Shows the ad at most once, and only while the SDK still reports it valid; otherwise the
     * cached event is ignored and no show event reaches JS.
     */
    private void show() {
        if (!rewardVideoAD.hasShown()) {
            if (rewardVideoAD.isValid()) {
                rewardVideoAD.showAD();
            }
        }
    }

    public void start(Activity activity, UniJSCallback callback) {
        weakActivity = new WeakReference<>(activity);
        this.uniJSCallback = callback;
        Config config = ConfigUtils.takeConfig(activity, callback);
        // Without a config no ad is created or loaded, so none of the listener's events follow.
        if (config == null) return;
        rewardVideoAD = new RewardVideoAD(activity, config.getQqeIncentiveAdSplashId(), rewardVideoADListener);
        rewardVideoAD.loadAD();
    }
}
