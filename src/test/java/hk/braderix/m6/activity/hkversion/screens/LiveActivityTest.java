/*
 * Tests of LiveActivity, which plays one of the streams listed in its stream_m3u8 extra in a
 * VideoView. They check the channel label and picker dialog, and the cover picture hidden on
 * prepare and shown on error. Touching the cover retries the same stream. A full-screen button is
 * found through the private mediaController field, and back presses leave full screen before
 * closing. Stream state is read through ShadowVideoView, and prepare and error are triggered by
 * calling the registered listeners directly.
 */
package hk.braderix.m6.activity.hkversion.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.HashSet;
import java.util.Set;

import app.ads.InterstitialAdapterBase;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.LiveActivity;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Channel N is the Nth address in the comma-separated extra.
     */
    private static final String A = "https://localhost/stream/a.m3u8";
    private static final String B = "https://localhost/stream/b.m3u8";

    private LiveActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("stream_m3u8", A + ", " + B);
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // Runs work posted during start-up so the stream and label are set before checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ShadowVideoView video(LiveActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    @Test
    public void theStreamSettingGivesTheChannelsAndPickingOneSwitchesTheStream() {
        LiveActivity activity = open();
        TextView channel = activity.findViewById(R.id.channel);
        String playing = video(activity).getVideoURIString();
        // The test accepts either stream at start, as long as the label matches its position.
        assertTrue(playing.equals(A) ? channel.getText().toString().equals("Channel 1")
                : playing.equals(B) && channel.getText().toString().equals("Channel 2"));

        channel.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        assertEquals(Set.of("Channel 1", "Channel 2"), names);

        // Index of the channel not playing: 1 if A plays, else 0.
        int other = playing.equals(A) ? 1 : 0;
        // The row view comes from the dialog's own adapter so the click behaves as a tap on that
        // row.
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        assertEquals(other == 0 ? A : B, video(activity).getVideoURIString());
        assertEquals("Channel " + (other + 1), channel.getText().toString());
    }

    @Test
    public void theCoverHidesWhenPlayingAndComesBackWithAnErrorThatTheCoverRetries() {
        LiveActivity activity = open();
        View cover = activity.findViewById(R.id.cover_picture);
        // Calling the prepared listener directly stands for the stream becoming ready.
        video(activity).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());

        // what 1 with extra 0 is passed to the error listener as a playback failure.
        video(activity).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, cover.getVisibility());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("The stream could not be opened.",
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());

        error.dismiss();
        String playing = video(activity).getVideoURIString();
        // A touch at (1,1) on the cover stops the video and retries the same address.
        cover.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.STOP, video(activity).getCurrentVideoState());
        assertEquals(playing, video(activity).getVideoURIString());
        // A dialog is showing again after the retry.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The button FullScreenMediaController adds after the player controls. */
    private static View fullScreenButton(LiveActivity activity) throws Exception {
        // Read by reflection because the field is private; the button is the last child added to
        // the controller.
        java.lang.reflect.Field field = LiveActivity.class.getDeclaredField("mediaController");
        field.setAccessible(true);
        ViewGroup controller = (ViewGroup) field.get(activity);
        return controller.getChildAt(controller.getChildCount() - 1);
    }

    @Test
    public void fullScreenHidesTheBarAndBackLeavesItBeforeClosing() throws Exception {
        LiveActivity activity = open();
        View button = fullScreenButton(activity);
        assertTrue(button instanceof ImageButton);
        button.performClick();
        assertTrue(activity.isFullScreen());
        assertFalse(activity.getSupportActionBar().isShowing());

        // Set to 5 so the check after closing shows it was changed.
        InterstitialAdapterBase.setLastShownTime(5L);
        activity.onBackPressed();
        // The first back only leaves full screen and brings back the action bar.
        assertFalse(activity.isFullScreen());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Closing leaves the last shown time at 1.
        assertEquals(1L, InterstitialAdapterBase.getLastShownTime());
    }
}
