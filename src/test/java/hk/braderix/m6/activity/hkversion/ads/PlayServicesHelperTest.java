/*
 * Checks the AdHelperFactory helper under Robolectric, where Play services is not available. The
 * first test covers the availability check and its dialog: what the dialog shows, what its cards
 * do and how it closes. The second test checks that Firebase was set up at start and that
 * subscribeTopics puts the development topic names into firebase-messaging's queue.
 */
package hk.braderix.m6.activity.hkversion.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdHelperFactory;
import common.AppConfig;
import hk.braderix.m6.activity.hkversion.R;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesHelperTest {

    /**
     * AppConfig.isProduction is static and one test sets it to false, so it is put back for the
     * tests that follow.
     */
    @After
    public void restoreBuild() {
        AppConfig.isProduction = true;
    }

    @Test
    public void withoutPlayServicesTheCheckFailsAndOffersTheStore() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdHelperFactory helper = AdHelperFactory.create();

        // Passed false, the check fails without showing any dialog.
        assertFalse(helper.checkAvailability(activity, false));
        assertNull(ShadowDialog.getLatestDialog());

        // Passed true, the same failed check shows the dialog.
        assertFalse(helper.checkAvailability(activity, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.title);
        assertEquals(activity.getString(R.string.common_google_play_services_notification_text), title.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cardView_ok).getVisibility());
        // no app market here: its card is hidden, and Google Play can't be opened either
        assertEquals(View.GONE, dialog.findViewById(R.id.cardView_open_hms).getVisibility());
        // Google Play can't be opened here, so the card shows a toast and the dialog stays open.
        dialog.findViewById(R.id.cardView_open_gp).performClick();
        assertEquals(activity.getString(R.string.unable_to_open_google_play), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Tapping the app name closes the dialog once the main looper has run its queued work.
        dialog.findViewById(R.id.ic_app_name).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theStartSetsUpFirebaseAndTheTopicsAreQueuedForSubscription() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The default FirebaseApp already exists with the app's google_app_id, which shows the
        // app's start initialized it.
        FirebaseApp firebase = FirebaseApp.getInstance();
        assertEquals(app.getString(R.string.google_app_id), firebase.getOptions().getApplicationId());

        // With isProduction false, the topic names carry the "dev_" prefix seen in the assertion
        // below.
        AppConfig.isProduction = false;
        AdHelperFactory.create().subscribeTopics(app);
        String queue = "";
        // The queue is written off the test thread, so it is polled up to 100 times, 50 ms apart
        // (about 5 s), stopping as soon as the last topic's name appears.
        for (int i = 0; i < 100 && !queue.contains("dev_android_topic_fx_system_version"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // firebase-messaging's store of topic operations not yet sent
            queue = firebase.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
        }
        // All four entries must appear in exactly this order, each followed by its comma.
        assertTrue(queue, queue.contains("S!dev_android_topic_drawing_fg_alert,S!dev_android_topic_draw_date_alert,"
                + "S!dev_android_topic_fx_system_alert,S!dev_android_topic_fx_system_version_alert,"));
    }
}
