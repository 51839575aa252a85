/*
 * Immutable holder of the ad ids that ConfigUtils reads from meta-data, together with the activity
 * they were read for. Every field is set once in the constructor and only read through getters.
 */
package com.obdanix.unilmfadvivo.bean;

import android.app.Activity;

/**
 * The ad ids of the app, read from its meta-data by ConfigUtils, and the activity they serve.
 */
public class Config {
    /**
     * ConfigUtils.takeConfig builds a Config only when its context is an Activity, so this is
     * never a plain Context.
     */
    private final Activity activity;
    /**
     * ConfigUtils fills each id as text, so a key that is missing arrives as an empty string and a
     * numeric value as its text.
     */
    private final String qqeAppid;
    private final String qqeStartupAdSplashId;
    private final String qqeIncentiveAdSplashId;
    private final String vivoMediaId;
    private final String vivoWxAppId;
    private final String vivoStartupAdSplashId;
    private final String vivoIncentiveAdSplashId;

    /**
     * The parameter order matches the order in which ConfigUtils passes the meta-data keys, from
     * QQE_APPID to VIVO_INCENTIVE_AD_SPLASH_ID; swapping two String arguments still compiles but
     * mixes up the ids.
     */
    public Config(Activity activity, String qqeAppid, String qqeStartupAdSplashId, String qqeIncentiveAdSplashId,
                  String vivoMediaId, String vivoWxAppId, String vivoStartupAdSplashId, String vivoIncentiveAdSplashId) {
        this.activity = activity;
        this.qqeAppid = qqeAppid;
        this.qqeStartupAdSplashId = qqeStartupAdSplashId;
        this.qqeIncentiveAdSplashId = qqeIncentiveAdSplashId;
        this.vivoMediaId = vivoMediaId;
        this.vivoWxAppId = vivoWxAppId;
        this.vivoStartupAdSplashId = vivoStartupAdSplashId;
        this.vivoIncentiveAdSplashId = vivoIncentiveAdSplashId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getQqeAppid() {
        return qqeAppid;
    }

    public String getQqeStartupAdSplashId() {
        return qqeStartupAdSplashId;
    }

    public String getQqeIncentiveAdSplashId() {
        return qqeIncentiveAdSplashId;
    }

    public String getVivoMediaId() {
        return vivoMediaId;
    }

    public String getVivoWxAppId() {
        return vivoWxAppId;
    }

    public String getVivoStartupAdSplashId() {
        return vivoStartupAdSplashId;
    }

    public String getVivoIncentiveAdSplashId() {
        return vivoIncentiveAdSplashId;
    }
}
