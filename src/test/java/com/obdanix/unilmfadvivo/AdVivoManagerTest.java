/*
 * Checks the vivo ad manager obtained from AdManager.getInstance, using a JsRecorder as the JS
 * callback and comparing the events it records. startup goes through the splash activity that the
 * manager starts for a result. incentive shows its video in the host activity's content. idleFor
 * and setAdId come from AdVivoModuleTest, and setAdId changes a configured id so that the error
 * paths can be reached.
 */
package com.obdanix.unilmfadvivo;

import static com.obdanix.unilmfadvivo.AdVivoModuleTest.idleFor;
import static com.obdanix.unilmfadvivo.AdVivoModuleTest.setAdId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.obdanix.unilmfadvivo.abs.AdManager;
import com.obdanix.unilmfadvivo.advivo.VivoStartupAdActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VCustomController;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdVivoManagerTest {
    private final JsRecorder js = new JsRecorder();
    private Activity host;
    private AdManager manager;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test gets a new host activity and a manager for it that reports to the same
        // recorder.
        manager = AdManager.getInstance(AdManager.AD_MANAGER_TYPE_VIVO, host, js);
    }

    private ActivityController<VivoStartupAdActivity> startup() {
        manager.startup();
        // The splash is started for a result with request code 10001; the test then builds that
        // activity from the recorded intent, as the system would.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        ActivityController<VivoStartupAdActivity> controller =
                Robolectric.buildActivity(VivoStartupAdActivity.class, started.intent).setup();
        // Runs the posted ad load so that the splash view exists when the controller is returned.
        idleFor(0);
        return controller;
    }

    private static ViewGroup splashAd(Activity activity) {
        // The ad view is the first child of container_splash_ad_view; its first child takes clicks
        // and its second is the skip control.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.container_splash_ad_view)).getChildAt(0);
    }

    private ViewGroup videoAd() {
        return (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initStartsSdkWithMediaIdAndPrivacyController() {
        manager.init();
        idleFor(0);
        assertEquals(Arrays.asList("SUCCESS"), js.events);
        assertEquals("vivo-media-id", VivoAdManager.getInstance().getConfig().getMediaId());
        VCustomController controller = VivoAdManager.getInstance().getConfig().getCustomController();
        // The privacy controller given to the SDK denies phone state and allows personal
        // recommendation.
        assertFalse(controller.isCanUsePhoneState());
        assertTrue(controller.isCanPersonalRecommend());
    }

    @Test
    public void failedInitSendsCodeAndMessage() {
        setAdId("VIVO_MEDIA_ID", "");
        manager.init();
        idleFor(0);
        // An empty media id makes init fail, and the code and message arrive in a single event.
        assertEquals(Arrays.asList("ERROR 402101 media id is empty"), js.events);
    }

    @Test
    public void startupShowsClicksAndSkips() {
        VivoStartupAdActivity activity = startup().get();
        ViewGroup ad = splashAd(activity);
        ad.getChildAt(0).performClick();
        // Back is ignored while the splash shows, so the activity does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList("SHOW+", "CLICK+", "SKIP"), js.events);
        // Skipping removes the ad view from its parent and finishes the activity.
        assertNull(ad.getParent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupCountdownEndIsTimeover() {
        VivoStartupAdActivity activity = startup().get();
        // At 4.5 s the countdown has not ended; by 5.5 s it has, giving TIMEOVER, and the activity
        // finishes.
        idleFor(4500);
        assertFalse(activity.isFinishing());
        idleFor(1000);
        assertEquals(Arrays.asList("SHOW+", "TIMEOVER"), js.events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupWithEmptyIdIsErrorAndFinishes() {
        setAdId("VIVO_STARTUP_AD_SPLASH_ID", "");
        // An empty startup id is reported as an error, and the splash activity finishes at once.
        assertTrue(startup().get().isFinishing());
        assertEquals(Arrays.asList("ERROR 402116:ad id is empty"), js.events);
    }

    @Test
    public void startupFinishesWhenResumedAfterPause() {
        ActivityController<VivoStartupAdActivity> controller = startup();
        // Pausing does not finish the splash, but resuming after the pause does.
        controller.pause();
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void incentiveShowsClicksRewardsAndCloses() {
        manager.incentive();
        idleFor(0);
        ViewGroup ad = videoAd();
        ad.getChildAt(0).performClick();
        // Three seconds of play earn the reward before the close.
        idleFor(3000);
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList("SHOW+", "CLICK+", "REWARD+", "CLOSE"), js.events);
        assertNull(ad.getParent());
    }

    @Test
    public void incentiveClosedBeforeCompletionSendsCloseLast() {
        manager.incentive();
        idleFor(0);
        // Closed before the three seconds of play: no reward follows, and CLOSE is still the last
        // event after idling.
        videoAd().getChildAt(1).performClick();
        idleFor(3000);
        assertEquals(Arrays.asList("SHOW+", "CLOSE"), js.events);
    }

    @Test
    public void incentiveWithEmptyIdIsError() {
        setAdId("VIVO_INCENTIVE_AD_SPLASH_ID", "");
        manager.incentive();
        idleFor(0);
        // The incentive error text starts with onAdFailed, unlike the format of the startup error.
        assertEquals(Arrays.asList("ERROR onAdFailed:402116:ad id is empty"), js.events);
    }

    @Test
    public void otherManagerTypeIsNull() {
        // A type other than the vivo one gets no manager.
        assertNull(AdManager.getInstance(0x1003, host, js));
    }
}
