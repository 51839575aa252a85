/*
 * Bridges the module's ad calls to the vivo ad SDK, using the context and JS callback weak
 * references inherited from AdManager. init reads the module Config, builds a VAdConfig with a
 * fixed privacy controller, and starts the SDK, which reports the result to JS through
 * vInitCallback. startup opens VivoStartupAdActivity for the splash ad and hands it the callback
 * through that activity's static field. incentive starts a fresh VivoIncentiveAd for each
 * rewarded-video request.
 */
package com.obdanix.unilmfadvivo.advivo;

import android.app.Activity;
import android.content.Intent;

import com.obdanix.unilmfadvivo.abs.AdManager;
import com.obdanix.unilmfadvivo.bean.Config;
import com.obdanix.unilmfadvivo.utils.ConfigUtils;
import com.obdanix.unilmfadvivo.utils.UniJSCBUtils;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

public class AdVivoManager extends AdManager {
    private static final String TAG = "AdVivoManager";

    private final static int VIVO_STARTUP_AD_RESULTCODE = 10001;

    /**
     * Privacy switches handed to the SDK: app list, phone state, location, IMSI, external-storage
     * writes and wifi state are all refused, and personalised recommendation is allowed. IMEI and
     * location fall back to the base class.
     */
    private final VCustomController vCustomController = new VCustomController() {
        @Override
        public String getImei() {
            return super.getImei();
        }

        //是否可以读取手机应用列表
        @Override
        public boolean isCanUseApplist() {
            return false;
        }

        //是否可以读取手机设备信息
        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        //是否可以获取位置信息
        @Override
        public boolean isCanUseLocation() {
            return false;
        }

        @Override
        public VLocation getLocation() {
            return super.getLocation();
        }

        //是否可以读取imsi
        @Override
        public boolean isCanUseImsi() {
            return false;
        }

        //是否允许个性化广告推荐
        @Override
        public boolean isCanPersonalRecommend() {
            return true;
        }

        //是否允许使用外部存储写入权限
        @Override
        public boolean isCanUseWriteExternal() {
            return false;
        }

        //是否允许使用wifi状态
        @Override
        public boolean isCanUseWifiState() {
            return false;
        }

    };

    /**
     * Sends the SDK init result to JS through joAdinit: null on success, otherwise the error code
     * and message joined by one space, such as code 5 with message "x" giving "5 x".
     */
    private final VInitCallback vInitCallback = new VInitCallback() {
        @Override
        public void suceess() {
            if (mCallbackWeak != null && mCallbackWeak.get() != null)
                mCallbackWeak.get().invoke(UniJSCBUtils.joAdinit(null));
        }

        @Override
        public void failed(VivoAdError vivoAdError) {
            if (mCallbackWeak != null && mCallbackWeak.get() != null)
                mCallbackWeak.get().invoke(UniJSCBUtils.joAdinit(vivoAdError.getCode() + " " + vivoAdError.getMsg()));
        }
    };

    @Override
    public void init() {
        if (mContextWeak != null && mCallbackWeak.get() != null) {
            if (mCallbackWeak != null && mCallbackWeak.get() != null) {
                // takeConfig gets the callback too; when it returns null, no init result is
                // reported from here.
                final Config config = ConfigUtils.takeConfig(mContextWeak.get(), mCallbackWeak.get());
                // Without a config the SDK is never initialised; takeConfig has sent the error.
                if (config == null) return;

                // The media id comes from the config, debug is switched on, and the privacy
                // controller above is attached.
                VAdConfig vAdConfig = new VAdConfig.Builder().setMediaId(config.getVivoMediaId()).setDebug(true).setCustomController(vCustomController).build();

                // The SDK is given the Application of the activity held in the config, not the
                // weakly held context.
                VivoAdManager.getInstance().init(config.getActivity().getApplication(), vAdConfig, vInitCallback);
            }
        }
    }

    @Override
    public void startup() {
        if (mContextWeak != null && mCallbackWeak.get() != null) {
            if (mCallbackWeak != null && mCallbackWeak.get() != null) {
                // The held context must be an Activity, or the cast below throws
                // ClassCastException.
                Intent intent = new Intent(mContextWeak.get(), VivoStartupAdActivity.class);
                ((Activity)mContextWeak.get()).startActivityForResult(intent, VIVO_STARTUP_AD_RESULTCODE);
                // The splash activity reads its JS callback from this static field and clears it
                // in onDestroy.
                VivoStartupAdActivity.uniJSCallback = mCallbackWeak.get();
            }
        }
    }

    @Override
    public void incentive() {
        if (mContextWeak != null && mCallbackWeak.get() != null) {
            if (mCallbackWeak != null && mCallbackWeak.get() != null) {
                Activity activity = (Activity)mContextWeak.get();
                // Each call gets its own VivoIncentiveAd, so a request's ad object and callback
                // are never shared with another request.
                new VivoIncentiveAd().start(activity, mCallbackWeak.get());
            }
        }
    }
}
