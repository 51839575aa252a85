/*
 * Exposes ad actions and a web-page opener to the JS side of a uni-app page. Each of the three ad
 * methods fetches the shared manager for ACTIVITY_AD_MANAGER_TYPE, which rebinds that manager to
 * the current context and callback, and then starts one action. Results reach JS through that
 * callback. startWebviewActivity opens WebviewActivity on a URL built from the call's data.
 */
package com.obdanix.unilmfadvivo;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obdanix.unilmfadvivo.abs.AdManager;
import com.obdanix.unilmfadvivo.activity.WebviewActivity;
import com.obdanix.unilmfadvivo.utils.UrlUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class AdVivoModule extends UniModule {

    /**
     * Picks the manager that every ad method uses; AD_MANAGER_TYPE_QQE selects AdQQEManager in
     * AdManager.getInstance.
     */
    private final static int ACTIVITY_AD_MANAGER_TYPE = AdManager.AD_MANAGER_TYPE_QQE;

    @UniJSMethod(uiThread = true)
    public void adinit(JSONObject data, UniJSCallback callback) {
        AdManager adManager = AdManager.getInstance(ACTIVITY_AD_MANAGER_TYPE, mUniSDKInstance.getContext(), callback);
        adManager.init();
    }

    @UniJSMethod(uiThread = true)
    public void incentiveAd(JSONObject data, UniJSCallback callback) {
        AdManager adManager = AdManager.getInstance(ACTIVITY_AD_MANAGER_TYPE, mUniSDKInstance.getContext(), callback);
        adManager.incentive();
    }

    @UniJSMethod(uiThread = true)
    public void startWebviewActivity(JSONObject data, UniJSCallback callback) {
        String url = data.getString("url");
        JSONObject params = data.getJSONObject("params");
        // The entries of params, where given, are appended to url as query parameters before the
        // page is opened.
        if (null != params) {
            url = UrlUtils.assembleURLWithQueryParams(url, params.getInnerMap());
        }
        Intent intent = new Intent(mUniSDKInstance.getContext(), WebviewActivity.class);
        intent.putExtra("url", url);
        // The page opens only when the module's context is an Activity; otherwise nothing starts.
        // This method never uses callback, so JS gets no reply in either case.
        if (mUniSDKInstance.getContext() != null && mUniSDKInstance.getContext() instanceof Activity) {
            ((Activity) mUniSDKInstance.getContext()).startActivity(intent);
        }
    }

    @UniJSMethod(uiThread = true)
    public void startupAd(JSONObject data, UniJSCallback callback) {
        AdManager adManager = AdManager.getInstance(ACTIVITY_AD_MANAGER_TYPE, mUniSDKInstance.getContext(), callback);
        adManager.startup();
    }
}
