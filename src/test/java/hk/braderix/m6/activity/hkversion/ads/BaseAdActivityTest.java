/*
 * Checks how BaseAdActivity places and drives its ads under Robolectric. The checks cover the
 * banner in four real screens, the Google banner's load and its hiding on failure, the Huawei
 * banner in debug mode with its failure count, the interstitial flag following resume and pause,
 * and the interval rule behind showing an interstitial. The application's static flags are shared
 * by all tests and are reset after each one.
 */
package hk.braderix.m6.activity.hkversion.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.huawei.hms.ads.banner.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.ads.HuaweiAdUtils;
import app.ads.InterstitialAdapterBase;
import common.AppConfig;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.BaseAdActivity;
import hk.braderix.m6.activity.hkversion.activity.CongMinZuHeSelectBallActivity;
import hk.braderix.m6.activity.hkversion.activity.DrawCalendarActivity;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.StatisticsFrequencyActivity;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;

@RunWith(RobolectricTestRunner.class)
public class BaseAdActivityTest {

    /** A screen as the tab screen builds it: the banner included, then createAds(true, true, true). */
    public static class AdScreen extends BaseAdActivity {
        /**
         * The banner layout is inflated into a bare LinearLayout and set as the content before
         * createAds runs, so the ad views it looks up already exist.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            getLayoutInflater().inflate(R.layout.include_ad_banner, root);
            setContentView(root);
            createAds(true, true, true);
        }
    }

    /** Reaches the interval rule that the interstitial adapters apply. */
    static class IntervalProbe extends InterstitialAdapterBase<Object> {
        /**
         * bind, deactivate and activate are left empty because only shouldShowAd is exercised.
         */
        @Override
        public void bind(android.app.Activity activity) {
        }

        @Override
        public void deactivate() {
        }

        @Override
        public void activate() {
        }

        boolean due() {
            return shouldShowAd();
        }
    }

    /**
     * isDebugMode and isInterstitialActive are static, so a value set by one test would otherwise
     * carry into the next.
     */
    @After
    public void restoreFlags() {
        HKM6Application.isDebugMode = false;
        HKM6Application.isInterstitialActive = false;
    }

    /**
     * Runs the tasks queued on the main looper, where the ad load answers arrive.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScreensThatCallCreateAdsStartWithTheirBannerInPlace() {
        // Each row holds the screen class, then the name and value of the one string extra put on
        // its intent.
        Object[][] screens = {
                {MyRecordActivity.class, "ActivityName", "MyRecordActivity"},
                {DrawCalendarActivity.class, "ActivityName", "DrawCalendarActivity"},
                {StatisticsFrequencyActivity.class, "Action", "interval"},
                {CongMinZuHeSelectBallActivity.class, "Action", "7-Seven numbers"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
                    .putExtra((String) screen[1], (String) screen[2]);
            // setup runs the screen through create, start, resume and visible, so createAds has
            // already run.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            // The assertion messages carry the class name, so a failure names the screen that
            // broke.
            assertTrue(type.getSimpleName(), activity.findViewById(R.id.include_ad) != null);
            assertTrue(type.getSimpleName(), activity.findViewById(R.id.adView) instanceof AdView);
            // the stand-in has no ad to give, so the banner's failure path hides it
            assertEquals(type.getSimpleName(), View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
        }
    }

    @Test
    public void theGoogleBannerAsksForAnAdAndAFailedLoadHidesIt() {
        AdScreen screen = Robolectric.buildActivity(AdScreen.class).create().start().resume().get();
        LinearLayout includeAd = screen.findViewById(R.id.include_ad);
        // Masking with VERTICAL_GRAVITY_MASK drops any horizontal bits, so only the bottom
        // placement is compared.
        assertEquals(Gravity.BOTTOM, includeAd.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        AdView adView = screen.findViewById(R.id.adView);
        View container = screen.findViewById(R.id.ad_container);
        // the hidden banner asks for an ad on resume (the answer comes on the main looper); the
        // Huawei one stays off outside debug mode
        assertTrue(adView.isLoading());
        assertFalse(((BannerView) screen.findViewById(R.id.adView_hms)).isLoading());

        // The container is made visible first, so the GONE read after idling comes from the failed
        // load and not from its starting state.
        container.setVisibility(View.VISIBLE);
        idle();
        assertFalse(adView.isLoading());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void theDebugBuildShowsHuaweiBannersAndCountsASessionWithoutAd() {
        // With debug mode on, the Huawei banner loads and the Google one stays idle: the reverse
        // of the previous test.
        HKM6Application.isDebugMode = true;
        ActivityController<AdScreen> controller = Robolectric.buildActivity(AdScreen.class).create().start().resume();
        AdScreen screen = controller.get();
        assertTrue(((BannerView) screen.findViewById(R.id.adView_hms)).isLoading());
        assertFalse(((AdView) screen.findViewById(R.id.adView)).isLoading());

        // As above, the container is shown first so that the GONE proves the failure path hid it.
        screen.findViewById(R.id.ad_container_hms).setVisibility(View.VISIBLE);
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.ad_container_hms).getVisibility());
        // The screen is torn down before the count is read, and one session that ended without a
        // Huawei ad gives a count of 1.
        controller.pause().stop().destroy();
        assertEquals(1, HuaweiAdUtils.getFailureCount(screen));
    }

    @Test
    public void theInterstitialIsActiveOnlyWhileItsScreenIsInFront() {
        // The screen is resumed after setup, so the flag is on; a pause alone turns it off.
        ActivityController<AdScreen> controller = Robolectric.buildActivity(AdScreen.class).setup();
        assertTrue(HKM6Application.isInterstitialActive);
        controller.pause();
        assertFalse(HKM6Application.isInterstitialActive);
    }

    @Test
    public void anInterstitialIsDueOnlyWhenActiveAndTheIntervalHasPassed() {
        IntervalProbe probe = new IntervalProbe();
        // Last shown at 1 ms, so the interval has long passed, yet the ad is not due while the
        // flag is off.
        InterstitialAdapterBase.setLastShownTime(1L);
        assertFalse(probe.due());

        HKM6Application.isInterstitialActive = true;
        assertTrue(probe.due());
        // markShown sets the last-shown time to now, so the interval starts again.
        InterstitialAdapterBase.markShown();
        assertFalse(probe.due());
        // Last shown one interval minus 60 s ago, so 60 s are still to go and the ad is not due.
        InterstitialAdapterBase.setLastShownTime(System.currentTimeMillis() - AppConfig.adIntervalMillis + 60_000L);
        assertFalse(probe.due());
        // Last shown one interval plus 1 s ago, so the interval has passed and the ad is due
        // again.
        InterstitialAdapterBase.setLastShownTime(System.currentTimeMillis() - AppConfig.adIntervalMillis - 1_000L);
        assertTrue(probe.due());
    }
}
