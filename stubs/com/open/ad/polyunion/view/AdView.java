/*
 * Stand-in for the polyunion ad SDK, which can't be had here. Once a listener is set it requests
 * the ad on the main looper, and fails for an empty slot id or without an active network. A splash
 * ad shows a plain ad view of the request's size in dp, with a skip control, in the request's
 * container, counting 5 s down; a reward video caches, then covers the screen, rewards after
 * playing, and closes from its control.
 */
package com.open.ad.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.open.ad.polyunion.bean.CAdInfo;
import com.open.ad.polyunion.listener.AdViewListener;
import com.open.ad.polyunion.listener.RewardVideoListener;

import standin.PlainAd;

public class AdView {
    private final Activity activity;
    private final AdRequestConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;
    private RewardVideoListener rewardVideoListener;
    private boolean videoCached;
    private PlainAd ad;

    public AdView(Activity activity, AdRequestConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /** Why the ad can't be had, or null. */
    private String failure() {
        if (TextUtils.isEmpty(config.slotId)) {
            return "slot id is empty";
        }
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return null == network || !network.isConnected() ? "no network connection" : null;
    }

    private CAdInfo info() {
        return new CAdInfo(0, config.slotId, 0);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        handler.post(() -> {
            String failure = failure();
            if (null != failure) {
                listener.onAdFailed(failure);
            } else {
                listener.onAdReady(config.adType);
            }
        });
    }

    public void showSplashAd() {
        ad = new PlainAd(activity, 0xFFC62828, "Skip", new PlainAd.Events() {
            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onEnd() {
                listener.onAdDismissed("countdown ended");
            }

            @Override
            public void onControl() {
                listener.onAdDismissed("skipped");
            }
        });
        float density = activity.getResources().getDisplayMetrics().density;
        config.splashContainer.addView(ad.view, new ViewGroup.LayoutParams(Math.round(config.widthDp * density),
                Math.round(config.heightDp * density)));
        listener.onAdShow(info());
        ad.start(PlainAd.SPLASH_MILLIS);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.rewardVideoListener = listener;
        handler.post(() -> {
            String failure = failure();
            if (null != failure) {
                listener.onAdFailed(failure);
                return;
            }
            listener.onAdReady(config.adType);
            handler.post(() -> {
                videoCached = true;
                listener.onVideoCached();
            });
        });
    }

    public boolean isRewardVideoOk() {
        return videoCached;
    }

    public void showRewardVideoAd(Activity activity) {
        ad = new PlainAd(activity, 0xFF00838F, "Close", new PlainAd.Events() {
            @Override
            public void onClick() {
                rewardVideoListener.onAdClick(null);
            }

            @Override
            public void onEnd() {
                rewardVideoListener.onAdReward();
                rewardVideoListener.onVideoComplete();
            }

            @Override
            public void onControl() {
                rewardVideoListener.onAdClose();
            }
        });
        activity.addContentView(ad.view, new ViewGroup.LayoutParams(-1, -1));
        rewardVideoListener.onAdShow(info());
        ad.start(PlainAd.VIDEO_MILLIS);
    }

    public void onDestroyAd() {
        handler.removeCallbacksAndMessages(null);
        if (null != ad) {
            ad.remove();
        }
    }
}
