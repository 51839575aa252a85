/*
 * Full-screen activity that shows one vivo splash ad and reports its outcome to the JS callback
 * stored in a static field by the launcher. onCreate sets the layout and calls loadAd, which
 * builds portrait params from the Config and requests the ad. When the ad is ready its view is put
 * into the container. Skip, time-over and failure each send a final event and finish the activity.
 * Pausing and then resuming also finishes it, and the back key is ignored while it is open.
 */
package com.obdanix.unilmfadvivo.advivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.obdanix.unilmfadvivo.R;
import com.obdanix.unilmfadvivo.abs.AdStartupEvent;
import com.obdanix.unilmfadvivo.bean.Config;
import com.obdanix.unilmfadvivo.utils.ConfigUtils;
import com.obdanix.unilmfadvivo.utils.UniJSCBUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class VivoStartupAdActivity extends Activity {
    private static final String TAG = "VivoStartupAdActivity";

    /**
     * Static, so it is shared by every instance; AdVivoManager.startup sets it and onDestroy sets
     * it back to null.
     */
    public static UniJSCallback uniJSCallback;

    /**
     * Becomes true on the first pause, so the onResume that follows onCreate finds it false and
     * keeps the activity open.
     */
    private boolean isForceMain = false;
    private AdParams adParams;
    private UnifiedVivoSplashAd splashAd;
    private View adView;

    private ViewGroup mContainerView;

    /**
     * Only finishes this activity, which returns to the screen that started it.
     */
    private void goToMainActivity() {
        finish();
    }

    private void initPortraitParams() {
        // When the config is missing, adParams stays null, and loadAd checks for that.
        Config config = ConfigUtils.takeConfig(this, uniJSCallback);
        if (config == null) return;
        AdParams.Builder builder = new AdParams.Builder(config.getVivoStartupAdSplashId());
        // The SDK has 3000 ms to fetch the ad.
        builder.setFetchTimeout(3000);
        builder.setWxAppid(config.getVivoWxAppId());
        // 竖屏
        builder.setSplashOrientation(1);
        adParams = builder.build();
    }

    private final UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {

        @Override
        public void onAdShow() {
            if (uniJSCallback != null) {
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdStartup(AdStartupEvent.SHOW));
            }
        }

        @Override
        public void onAdReady(@NonNull View view) {
            // The view is kept so that skip and time-over can remove it from the container.
            adView = view;
            showAd();
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
            if (uniJSCallback != null) {
                // A failure is final, so invoke is used, with the message built as "code:msg".
                uniJSCallback.invoke(UniJSCBUtils.joAdStartup(AdStartupEvent.ERROR, vivoAdError.getCode() + ":" + vivoAdError.getMsg()));
            }
            finish();
        }

        @Override
        public void onAdClick() {
            if (uniJSCallback != null) {
                uniJSCallback.invokeAndKeepAlive(UniJSCBUtils.joAdStartup(AdStartupEvent.CLICK));
            }
        }

        @Override
        public void onAdSkip() {
            // adView is null when no ad was ever shown, and then only the report and finish run.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            if (uniJSCallback != null) {
                uniJSCallback.invoke(UniJSCBUtils.joAdStartup(AdStartupEvent.SKIP));
            }
            finish();
        }

        @Override
        public void onAdTimeOver() {
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            if (uniJSCallback != null) {
                uniJSCallback.invoke(UniJSCBUtils.joAdStartup(AdStartupEvent.TIMEOVER));
            }
            finish();
        }
    };

    protected void loadAd() {
        // Destroys any earlier splash ad so that a reload does not leave two ads alive.
        if (splashAd != null) {
            splashAd.destroy();
        }
        initPortraitParams();
        // Without a config there are no params and no ad to wait for, so the splash closes.
        if (adParams == null) {
            goToMainActivity();
            return;
        }
        // The listener is a field, so it exists before this request is made.
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    // 开屏广告期间屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_new);
        // The layout must contain container_splash_ad_view, since showAd and the skip handling use
        // this container.
        mContainerView = this.findViewById(R.id.container_splash_ad_view);
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the SDK ad when the activity ends for any reason, including a pause and resume.
        if (splashAd != null) {
            splashAd.destroy();
        }
        uniJSCallback = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set by anything that pauses the activity, such as another screen covering it; the next
        // onResume then closes the splash.
        isForceMain = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    protected void showAd() {
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            // Existing children are cleared first, so the container holds only the current ad
            // view.
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }
}
