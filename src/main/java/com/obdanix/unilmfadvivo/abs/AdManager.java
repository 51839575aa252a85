/*
 * Keeps one ad manager per type for the whole process and hands it to callers. getInstance builds
 * the subclass on first use and caches it in a static map. On every call it points the manager's
 * weak context and callback at the caller's, so the latest call's callback replaces any earlier
 * one. Subclasses read both references when init, startup or incentive runs.
 */
package com.obdanix.unilmfadvivo.abs;

import android.content.Context;

import com.obdanix.unilmfadvivo.adqqeunion.AdQQEManager;
import com.obdanix.unilmfadvivo.advivo.AdVivoManager;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class AdManager {
    public static final int AD_MANAGER_TYPE_VIVO = 0x1001;
    public static final int AD_MANAGER_TYPE_QQE = 0x1002;

    private static final Map<Integer, AdManager> mInstanceMap = new HashMap<>();
    protected WeakReference<Context> mContextWeak;
    protected WeakReference<UniJSCallback> mCallbackWeak;

    public static AdManager getInstance(int type, Context context, UniJSCallback callback) {
        AdManager instance = mInstanceMap.get(type);
        if (null == instance) {
            switch (type) {
                case AD_MANAGER_TYPE_VIVO:
                    instance = new AdVivoManager();
                    break;
                case AD_MANAGER_TYPE_QQE:
                    instance = new AdQQEManager();
                    break;
            }
            // An unknown type stores null here, and getInstance returns null for it.
            mInstanceMap.put(type, instance);
        }
        if (null != instance) {
            instance.mContextWeak = new WeakReference<>(context);
            instance.mCallbackWeak = new WeakReference<>(callback);
        }
        return instance;
    }

    public abstract void init();

    public abstract void startup();

    public abstract void incentive();
}
