/*
 * Loads and plays one vivo rewarded video for one JS callback. start keeps the activity weakly,
 * builds AdParams from the Config, and calls loadAd. When the SDK reports the ad ready, showAd
 * plays it at once, and the listener forwards click, show and reward events to JS. Close or
 * failure sends a final event and then calls close, which destroys the ad and drops the callback.
 * start must come first, since loadAd and showAd use the builder and activity it stores.
 */
package com.obdanix.unilmfadvivo.advivo;

import android.app.Activity;

import com.obdanix.unilmfadvivo.abs.AdIncentiveEvent;
import com.obdanix.unilmfadvivo.bean.Config;
import com.obdanix.unilmfadvivo.utils.ConfigUtils;
import com.obdanix.unilmfadvivo.utils.UniJSCBUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.lang.ref.WeakReference;

public class VivoIncentiveAd {
    private static final String TAG = "VivoIncentiveAd";

    private WeakReference<Activity> weakActivity;
    private AdParams.Builder builder;
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    /**
     * Set by start and cleared by close; each listener method checks for null, so events that
     * arrive after close are dropped.
     */
    private UniJSCallback uniJSCallback;

    private final UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdClick() {
            if (uniJSCallback != null) {
                // invokeAndKeepAlive keeps the JS callback usable for later events, while CLOSE
                // and ERROR use invoke as the last message.
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.CLICK));
            }
        }
        @Override
        public void onAdReady() {
            // No separate show request exists: the ad plays as soon as the SDK says it is loaded.
            showAd();
        }
        @Override
        public void onRewardVerify() {
            if (uniJSCallback != null) {
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.REWARD));
            }
        }
        @Override
        public void onAdShow() {
            if (uniJSCallback != null) {
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.SHOW));
            }
        }
        @Override
        public void onAdClose() {
            if (uniJSCallback != null) {
                uniJSCallback.invoke(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.CLOSE));
            }
            // close runs after the report because it sets the callback to null.
            close();
        }
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (uniJSCallback != null) {
                uniJSCallback.invoke(UniJSCBUtils.joAdIncentive(AdIncentiveEvent.ERROR, "onAdFailed:" + vivoAdError.getCode() + ":" + vivoAdError.getMsg()));
            }
            close();
        }
    };

    /**
     * Every media event is received and ignored.
     */
    private final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
        }
        @Override
        public void onVideoPlay() {
        }
        @Override
        public void onVideoPause() {
        }
        @Override
        public void onVideoCompletion() {
        }
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
        }
        @Override
        public void onVideoCached() {
        }
    };

    /**
     * Can be called more than once: after the first call both fields are null, so a second call
     * does nothing.
     */
    public synchronized void close() {
        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd.destroy();
            vivoRewardVideoAd = null;
        }
        uniJSCallback = null;
    }

    protected void loadAd() {
        // A new ad object is built from the stored builder on every load; the previous one is not
        // reused.
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(weakActivity.get(), builder.build(), rewardVideoAdListener);
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

    protected void showAd() {
        // If close has already run, vivoRewardVideoAd is null and nothing is shown.
        if (vivoRewardVideoAd != null)
            vivoRewardVideoAd.showAd(weakActivity.get());
    }

    public void start(final Activity activity, final UniJSCallback callback) {
        weakActivity = new WeakReference<>(activity);
        // The callback is stored before the config lookup, and takeConfig is given it directly.
        uniJSCallback = callback;
        final Config config = ConfigUtils.takeConfig(activity, callback);
        if (config == null) return;
        // The ad position id comes from the config's incentive id, and the WeChat app id is added
        // to the same params.
        builder = new AdParams.Builder(config.getVivoIncentiveAdSplashId());
        builder.setWxAppid(config.getVivoWxAppId());
        loadAd();
    }
}
