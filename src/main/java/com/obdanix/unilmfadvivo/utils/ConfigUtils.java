package com.obdanix.unilmfadvivo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obdanix.unilmfadvivo.bean.Config;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * Reads the ad ids from the application's meta-data (see AndroidManifest.xml). An id that is not
 * set is empty.
 */
public class ConfigUtils {

    /**
     * Returns null, and tells the callback why, when the context is no Activity or the app's
     * meta-data can't be read.
     */
    public static Config takeConfig(Context context, UniJSCallback callback) {
        if (!(context instanceof Activity)) {
            return fail(callback, "context is not an Activity");
        }
        Bundle meta;
        try {
            meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return fail(callback, "meta-data not found: " + e.getMessage());
        }
        if (meta == null) {
            meta = new Bundle();
        }
        return new Config((Activity) context, value(meta, "QQE_APPID"), value(meta, "QQE_STARTUP_AD_SPLASH_ID"),
                value(meta, "QQE_INCENTIVE_AD_SPLASH_ID"), value(meta, "VIVO_MEDIA_ID"), value(meta, "VIVO_WX_APPID"),
                value(meta, "VIVO_STARTUP_AD_SPLASH_ID"), value(meta, "VIVO_INCENTIVE_AD_SPLASH_ID"));
    }

    private static Config fail(UniJSCallback callback, String error) {
        if (null != callback) {
            callback.invoke(UniJSCBUtils.joAdinit(error));
        }
        return null;
    }

    /**
     * aapt stores a numeric meta-data value as a number, so any value is read as its text.
     */
    private static String value(Bundle meta, String key) {
        Object value = meta.get(key);
        return null == value ? "" : String.valueOf(value);
    }
}
