/*
 * Full-screen splash that fetches and shows one startup ad, reports its events to the static
 * uniJSCallback, and closes when the ad ends. onCreate fetches the ad into the splash container.
 * Dismissal sends SKIP or TIMEOVER, depending on how close the countdown was to zero. A failed
 * load sends ERROR and closes after a minimum splash time. Clicks and exposure are sent with
 * invokeAndKeepAlive. canJump, next, onPause and onResume together hold back the close until the
 * activity is in the foreground.
 */
package com.obdanix.unilmfadvivo.adqqeunion;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdanix.unilmfadvivo.R;
import com.obdanix.unilmfadvivo.abs.AdStartupEvent;
import com.obdanix.unilmfadvivo.bean.Config;
import com.obdanix.unilmfadvivo.utils.ConfigUtils;
import com.obdanix.unilmfadvivo.utils.UniJSCBUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

public class QQEStartupAdActivity extends Activity {

    private static final String TAG = "QQEStartupAdActivity";
    /**
     * True while the activity is resumed. next() finishes only when it is already true; otherwise
     * it marks the dismissal so that the next onResume finishes instead.
     */
    public boolean canJump = false;
    /**
     * 开始拉取广告的时间
     */
    private long fetchSplashADTime = 0;
    private ViewGroup container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView splashHolder;
    /**
     * Selects TIMEOVER over SKIP when the ad is dismissed. It latches: ticks of 1500 then 800 set
     * it true, and no later tick resets it.
     */
    private boolean isAdTimeover = false;

    /**
     * Set by AdQQEManager.startup just after it launches this activity, and shared by every
     * instance. Each listener copies it into a local before its null check.
     */
    public static UniJSCallback uniJSCallback;

    private final SplashADListener splashADListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            Log.d(TAG, "SplashADDismissed");
            UniJSCallback callback = uniJSCallback;
            if (null != callback) {
                callback.invoke(UniJSCBUtils.joAdStartup(isAdTimeover ? AdStartupEvent.TIMEOVER : AdStartupEvent.SKIP));
            }
            next();
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                    adError.getErrorMsg()));
            // The splash stays up at least 2000 ms from the fetch: a failure after 500 ms waits
            // 1500 ms more, and one after 2500 ms finishes at once. The error is sent right away,
            // before that wait.
            long dltTime = System.currentTimeMillis() - fetchSplashADTime;
            long showTime = dltTime > 2000 ? 0 : 2000 - dltTime;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    QQEStartupAdActivity.this.finish();
                }
            }, showTime);
            UniJSCallback callback = uniJSCallback;
            if (null != callback) {
                callback.invoke(UniJSCBUtils.joAdStartup(AdStartupEvent.ERROR, adError.getErrorCode() + ":" + adError.getErrorMsg()));
            }
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "SplashADPresent");
        }

        @Override
        public void onADClicked() {
            Log.d(TAG, "SplashADClicked");
            UniJSCallback callback = uniJSCallback;
            if (null != callback) {
                callback.invokeAndKeepAlive(UniJSCBUtils.joAdStartup(AdStartupEvent.CLICK));
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.d(TAG, "SplashADTick " + millisUntilFinished + "ms");
            if (!isAdTimeover) {
                isAdTimeover = millisUntilFinished < 1000;
            }
        }

        @Override
        public void onADExposure() {
            Log.d(TAG, "SplashADExposure");
            UniJSCallback callback = uniJSCallback;
            if (null != callback) {
                callback.invokeAndKeepAlive(UniJSCBUtils.joAdStartup(AdStartupEvent.SHOW));
            }
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            Log.d(TAG, "SplashADLoaded");
        }
    };

    /**
     * 检查所需权限，已全部获得则拉取广告，否则申请缺少的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Only READ_PHONE_STATE is checked. Request code 1024 is matched again in
        // onRequestPermissionsResult.
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, container, splashADListener, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty result array counts as all granted, since there is no denial to find.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: the user clicks the ad and onPause clears canJump. The ad is dismissed in the
     * background and next sets canJump. On return, onResume sees it set and calls next, which
     * finishes.
     */
    private void next() {
        if (canJump) {
            finish();
        } else {
            canJump = true;
        }
    }

    private void fetchSplashAD(Activity activity, ViewGroup container, SplashADListener adListener, int fetchDelay) {
        // The fetch time is recorded first so that onNoAD can measure how long the splash has been
        // up.
        fetchSplashADTime = System.currentTimeMillis();
        Config config = ConfigUtils.takeConfig(activity, uniJSCallback);
        // Without a config there is no ad to wait for, so the splash closes.
        if (config == null) {
            finish();
            return;
        }
        SplashAD splashAD = new SplashAD(activity, config.getQqeStartupAdSplashId(), adListener, fetchDelay);
        splashAD.fetchAndShowIn(container);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.qqe_activity_splash);
        container = this.findViewById(R.id.splash_container);
        splashHolder = findViewById(R.id.splash_holder);
        fetchSplashAD(this, container, splashADListener, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed finish posted by onNoAD so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开屏期间屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, shows a message, opens this app's system settings
        // page and closes the splash without an ad.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, splashADListener, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dismissal that came while paused has already set canJump, so this call finishes the
        // activity. The first resume after onCreate skips it, because canJump starts false.
        if (canJump) {
            next();
        }
        canJump = true;
    }
}
