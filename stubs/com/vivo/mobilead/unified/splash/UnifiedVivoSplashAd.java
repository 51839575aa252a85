/*
 * Stand-in for the vivo ad SDK, which can't be had here: a splash ad that, on the main looper,
 * fails for an empty ad id or hands over a plain ad view with a skip control, which counts 5 s
 * down once it is on the screen.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import standin.PlainAd;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlainAd ad;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        handler.post(() -> {
            String positionId = adParams.getPositionId();
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(new VivoAdError(402116, "ad id is empty"));
                return;
            }
            ad = new PlainAd(activity, 0xFF6A1B9A, "Skip", new PlainAd.Events() {
                @Override
                public void onClick() {
                    listener.onAdClick();
                }

                @Override
                public void onEnd() {
                    listener.onAdTimeOver();
                }

                @Override
                public void onControl() {
                    listener.onAdSkip();
                }
            });
            ad.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    view.removeOnAttachStateChangeListener(this);
                    listener.onAdShow();
                    ad.start(PlainAd.SPLASH_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
            listener.onAdReady(ad.view);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            ad.stop();
        }
    }
}
