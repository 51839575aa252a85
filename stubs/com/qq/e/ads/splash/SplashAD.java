/*
 * Stand-in for the GDT ad SDK, which can't be had here: a splash ad that, on the main looper, fails
 * for an empty ad id, or fills the container with a plain ad view that counts 5 s down and is
 * dismissed when the countdown ends or skip is pressed.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.PlainAd;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "ad id is empty"));
                return;
            }
            PlainAd ad = new PlainAd(activity, 0xFF1565C0, "Skip", new PlainAd.Events() {
                @Override
                public void onClick() {
                    listener.onADClicked();
                }

                @Override
                public void onTick(long millisLeft) {
                    listener.onADTick(millisLeft);
                }

                @Override
                public void onEnd() {
                    listener.onADDismissed();
                }

                @Override
                public void onControl() {
                    listener.onADDismissed();
                }
            });
            container.addView(ad.view, new ViewGroup.LayoutParams(-1, -1));
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            ad.start(PlainAd.SPLASH_MILLIS);
        });
    }
}
