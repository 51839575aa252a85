/* Stand-in for the polyunion ad SDK, which can't be had here: the settings of one ad request. */
package com.open.ad.polyunion.view;

import android.view.ViewGroup;

public class AdRequestConfig {
    int adType;
    String slotId;
    boolean wholeScreenClickable;
    int requestTimeOutMillis;
    int gdtSplashTimeoutMillis;
    int toutiaoSplashTimeoutMillis;
    int widthDp;
    int heightDp;
    ViewGroup splashContainer;
    boolean showDownloadConfirmDialog;

    public static class Builder {
        private final AdRequestConfig config = new AdRequestConfig();

        public Builder AdType(int adType) {
            config.adType = adType;
            return this;
        }

        public Builder slotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder isWholeScreenClickable(boolean wholeScreenClickable) {
            config.wholeScreenClickable = wholeScreenClickable;
            return this;
        }

        public Builder requestTimeOutMillis(int millis) {
            config.requestTimeOutMillis = millis;
            return this;
        }

        public Builder gdtSplashTimeoutMillis(int millis) {
            config.gdtSplashTimeoutMillis = millis;
            return this;
        }

        public Builder toutiaoSplashTimeoutMillis(int millis) {
            config.toutiaoSplashTimeoutMillis = millis;
            return this;
        }

        public Builder widthDp(int widthDp) {
            config.widthDp = widthDp;
            return this;
        }

        public Builder heightDp(int heightDp) {
            config.heightDp = heightDp;
            return this;
        }

        public Builder splashContainer(ViewGroup splashContainer) {
            config.splashContainer = splashContainer;
            return this;
        }

        public Builder showDownloadConfirmDialog(boolean show) {
            config.showDownloadConfirmDialog = show;
            return this;
        }

        public AdRequestConfig build() {
            return config;
        }
    }
}
