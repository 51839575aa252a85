/*
 * Stand-in for the vivo ad SDK, which can't be had here: starts with a media id, on the main
 * looper, and keeps the config it started with.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.getMediaId())) {
                callback.failed(new VivoAdError(402101, "media id is empty"));
                return;
            }
            this.config = config;
            callback.suceess();
        });
    }

    public VAdConfig getConfig() {
        return config;
    }
}
