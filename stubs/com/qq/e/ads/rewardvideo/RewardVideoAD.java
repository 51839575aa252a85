/*
 * Stand-in for the GDT ad SDK, which can't be had here: a rewarded video that, on the main looper,
 * fails for an empty ad id or loads and caches; shown, it covers the screen with a plain ad view,
 * rewards when the video has played, and closes from its close control.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import standin.PlainAd;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "ad id is empty"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            handler.post(listener::onVideoCached);
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        PlainAd ad = new PlainAd(context, 0xFF2E7D32, "Close", new PlainAd.Events() {
            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onEnd() {
                listener.onReward(Collections.singletonMap("posId", posId));
                listener.onVideoComplete();
            }

            @Override
            public void onControl() {
                listener.onADClose();
            }
        });
        ((Activity) context).addContentView(ad.view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADShow();
        listener.onADExpose();
        ad.start(PlainAd.VIDEO_MILLIS);
    }
}
