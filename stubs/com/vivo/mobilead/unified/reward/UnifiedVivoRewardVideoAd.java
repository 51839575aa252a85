/*
 * Stand-in for the vivo ad SDK, which can't be had here: a rewarded video that, on the main looper,
 * fails for an empty ad id or gets ready; shown, it covers the screen with a plain ad view, plays
 * for a few seconds, rewards, and closes from its close control.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.PlainAd;

public class UnifiedVivoRewardVideoAd {
    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;
    private PlainAd ad;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        handler.post(() -> {
            String positionId = adParams.getPositionId();
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(new VivoAdError(402116, "ad id is empty"));
                return;
            }
            listener.onAdReady();
        });
    }

    public void showAd(Activity activity) {
        ad = new PlainAd(activity, 0xFFEF6C00, "Close", new PlainAd.Events() {
            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onEnd() {
                listener.onRewardVerify();
                mediaListener.onVideoCompletion();
            }

            @Override
            public void onControl() {
                listener.onAdClose();
            }
        });
        activity.addContentView(ad.view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        mediaListener.onVideoStart();
        mediaListener.onVideoPlay();
        ad.start(PlainAd.VIDEO_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            ad.remove();
        }
    }
}
